/*
 * Chat event subtype adding nothing of its own to ChatEvent2.
 */
package com.mivilin.rescuesdk.internal;

public class FallbackEvent extends ChatEvent2 {}
