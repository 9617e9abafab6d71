package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Retained at runtime so Guice can read it as a binding qualifier.
 */
@Retention(RetentionPolicy.RUNTIME)
@BindingAnnotation
public @interface RawBinding {
}
