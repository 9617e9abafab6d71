/*
 * Holds an immutable PIN string and renders it as "pinCode = value" in toString.
 */
package com.mivilin.rescuesdk.internal;

public final class PinCode {

    private final String pinCode;

    public PinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getPinCode() {
        return pinCode;
    }

    @Override
    public String toString() {
        return String.format("pinCode = %s", pinCode);
    }
}
