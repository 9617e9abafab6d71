/*
 * Checked exception type with no fields or constructors of its own.
 */
package com.mivilin.rescuesdk.internal;

public class RescueException extends Exception {

    private static final long serialVersionUID = 8446221369055002460L;

}
