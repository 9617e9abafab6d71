package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Carries no data; subscribers match it by type only.
 */
public class RemoteStateEvent
        extends Event {

}
