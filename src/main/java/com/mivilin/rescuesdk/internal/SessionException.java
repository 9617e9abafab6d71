/*
 * A checked exception for session errors, created with or without a message.
 */
package com.mivilin.rescuesdk.internal;

public class SessionException extends Exception {

    public SessionException(String message) {
        super(message);
    }

    public SessionException() {
        super();
    }
}
