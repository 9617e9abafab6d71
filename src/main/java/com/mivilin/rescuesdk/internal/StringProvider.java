/*
 * A Guice Provider of String, so a String source can be injected under this type.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Provider;

public interface StringProvider extends Provider<String> {}
