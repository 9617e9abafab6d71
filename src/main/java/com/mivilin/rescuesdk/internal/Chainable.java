/*
 * A type that can return its next and previous neighbours as Chainable.
 */
package com.mivilin.rescuesdk.internal;

public interface Chainable {
    Chainable next();
    Chainable previous();
}
