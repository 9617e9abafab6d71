/*
 * ConnectingEvent built with a null constructor argument, for use where there is no value to pass.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.session.event.ConnectingEvent;

public class ConnectingSessionEvent extends ConnectingEvent {
    public ConnectingSessionEvent() {
        super(null);
    }
}
