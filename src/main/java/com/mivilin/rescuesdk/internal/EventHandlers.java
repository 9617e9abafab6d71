package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the per-session set of event handlers that HandlerRegistry subscribes to the internal bus.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandlers {
}
