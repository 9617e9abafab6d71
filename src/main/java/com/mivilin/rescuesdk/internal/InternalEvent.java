/*
 * Base class for internal events, adding nothing to Event itself.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;

public class InternalEvent extends Event {}
