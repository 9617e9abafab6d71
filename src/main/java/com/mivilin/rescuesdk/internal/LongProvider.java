/*
 * A source of one long value that is read on demand through getValue.
 */
package com.mivilin.rescuesdk.internal;

public interface LongProvider {
    long getValue();
}
