/*
 * Contract for a step that receives a message JSON store and returns the one to use in its place.
 */
package com.mivilin.rescuesdk.internal;

public interface MessageInterceptor {
    JsonStore intercept(JsonStore messageJson);
}
