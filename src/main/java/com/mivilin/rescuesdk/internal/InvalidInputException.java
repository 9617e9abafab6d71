/*
 * Checked exception that carries a message about input that was not accepted.
 */
package com.mivilin.rescuesdk.internal;

public class InvalidInputException extends Exception {
    public InvalidInputException(String message) {
        super(message);
    }
}
