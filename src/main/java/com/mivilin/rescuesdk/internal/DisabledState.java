package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the value given to capability keys that no module enables.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface DisabledState {
}
