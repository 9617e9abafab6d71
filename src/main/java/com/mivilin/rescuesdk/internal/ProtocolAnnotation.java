/*
 * Defines a Guice binding annotation that is kept at runtime so the injector can read it and
 * qualify bindings.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface ProtocolAnnotation
{
}
