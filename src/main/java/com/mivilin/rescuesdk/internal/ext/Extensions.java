package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the map from each extension interface to the object that implements it.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface Extensions {
}
