/*
 * Single callback that takes no arguments and returns nothing.
 */
package com.mivilin.rescuesdk.internal;

public interface Callback2 {
    void call();
}
