package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the map of session parameters as the modules bind them, before the unset capabilities are filled in.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface RawParameters {
}
