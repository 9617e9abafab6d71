/*
 * Defines an event subclass that carries no data; only its type distinguishes it.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;

public class MarkerEvent extends Event
{

}
