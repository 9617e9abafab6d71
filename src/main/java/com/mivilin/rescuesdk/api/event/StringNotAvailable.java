package com.mivilin.rescuesdk.api.event;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks an event class that carries no text of its own.
 */
@Documented
@Target(ElementType.TYPE)
public @interface StringNotAvailable {
}
