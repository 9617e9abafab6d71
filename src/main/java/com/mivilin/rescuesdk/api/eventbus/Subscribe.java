package com.mivilin.rescuesdk.api.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a listener as an event handler.
 *
 * <p>The method must take exactly one parameter: the type of the event it handles. It also receives the
 * events of every subclass of that type. Listeners are registered with {@link EventDispatcher#add(Object)}.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
}
