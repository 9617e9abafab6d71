package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;

public class EventSubscriberFactory implements Factory<Object> {
    @Override
    public Object create() {
        // Each call returns a new subscriber; on a ConnectingDetailsEvent it calls execute on the
        // event's details.
        return new Object() {
            @Subscribe
            public void onConnectingDetails(ConnectingDetailsEvent event) {
                event.details.execute();
            }
        };
    }
}
