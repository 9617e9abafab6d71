package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the session parameter map with every capability key present, unset ones holding the DisabledState value.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface ResolvedParameters {
}
