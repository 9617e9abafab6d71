/*
 * Injection qualifier annotation, kept at runtime so that bindings marked with it can be told
 * apart from unmarked ones.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigQualifier {
}
