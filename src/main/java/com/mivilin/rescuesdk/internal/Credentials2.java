/*
 * Supplies a username and password; NetworkModule binds it for proxy authentication.
 */
package com.mivilin.rescuesdk.internal;

public interface Credentials2 {

    String getUsername();

    String getPassword();
}
