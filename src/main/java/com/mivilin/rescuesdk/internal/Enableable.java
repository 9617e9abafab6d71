/*
 * Something that can be switched on; enable returns an Enableable, which in EnableFlag is the same
 * object.
 */
package com.mivilin.rescuesdk.internal;

public interface Enableable {

    Enableable enable();
}
