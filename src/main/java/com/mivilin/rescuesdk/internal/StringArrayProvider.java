package com.mivilin.rescuesdk.internal;

/**
 * Functional supplier of an array of name strings.
 */
@FunctionalInterface
public interface StringArrayProvider {
	String [] getNames();
}
