/*
 * Guice binding annotation kept at runtime; DefaultParamsFiller uses it to qualify its injected
 * Set<String> of keys.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface ProtocolKeys {
}
