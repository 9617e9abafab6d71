package com.mivilin.rescuesdk.internal;

public class SerializableSubclass extends RescueException {
    /**
     * A fixed serial version, so serialized instances stay compatible.
     */
    private static final long serialVersionUID = -2423679002831864641L;
}
