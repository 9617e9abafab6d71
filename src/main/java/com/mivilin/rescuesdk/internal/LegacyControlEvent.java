/*
 * Adds nothing to ControlEvent; it serves only as a distinct subtype.
 */
package com.mivilin.rescuesdk.internal;

public class LegacyControlEvent extends ControlEvent {

}
