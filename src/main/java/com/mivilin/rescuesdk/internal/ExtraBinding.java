/*
 * Guice binding annotation, kept at runtime so the injector can tell bindings qualified with it
 * from unqualified ones of the same type.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface ExtraBinding {
}
