/*
 * Factory that wraps each channel made by the injected MessageChannel.ChannelFactory in a new
 * CountingChannel. Each create call asks the wrapped factory for a fresh channel.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

public class ClientFactoryProvider implements CountingChannel.CountingChannelFactory {


    private final MessageChannel.ChannelFactory factory;

    @Inject
    public ClientFactoryProvider(MessageChannel.ChannelFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public CountingChannel create() {
        return new CountingChannel(factory.create());
    }
}
