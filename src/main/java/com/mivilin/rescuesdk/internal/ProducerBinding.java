package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the Producer set of the session-wide injector: SdkModule declares it, the optional extension modules add to it and ProducerRegistrar registers it.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface ProducerBinding {
}
