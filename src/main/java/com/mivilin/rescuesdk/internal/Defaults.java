/*
 * A final class with no members, so it cannot be subclassed.
 */
package com.mivilin.rescuesdk.internal;

public final class Defaults {
}
