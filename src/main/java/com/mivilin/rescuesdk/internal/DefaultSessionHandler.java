/*
 * A concrete InternalEvent subclass that adds no members of its own.
 */
package com.mivilin.rescuesdk.internal;

public class DefaultSessionHandler extends InternalEvent {}
