package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Mark an injection parameter with a qualifier.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface BindingQualifier {
}
