package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the per-session Producer set: the core modules add to it, CoreModule declares it and ProducerRegistry registers it.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface ProducerQualifier {
}
