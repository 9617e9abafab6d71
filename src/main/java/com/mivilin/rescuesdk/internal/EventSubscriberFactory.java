package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;

public class EventSubscriberFactory implements Factory {
    @Override
    public Object create() {
        // Each call returns a new subscriber; on a ConnectingDetailsEvent it calls start on the
        // event's details.
        return new Object() {
            @Subscribe
            public void onConnectingDetails(ConnectingDetailsEvent event) {
                event.details.start();
            }
        };
    }
}
