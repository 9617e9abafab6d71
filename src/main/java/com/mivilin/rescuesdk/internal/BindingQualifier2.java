/*
 * Guice binding annotation, kept at runtime, that qualifies an injected dependency such as
 * OptionsNegotiator's feature set.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@BindingAnnotation
public @interface BindingQualifier2 {
}
