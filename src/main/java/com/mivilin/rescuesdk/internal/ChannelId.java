package com.mivilin.rescuesdk.internal;

/**
 * A Rescue information about the new session.
 */
public final class ChannelId {
    /**
     * Set once in the constructor and never changed.
     */
    private final String channelId;

    /**
     * Constructor with the parameters of the Rescue created new session.
     *
     * @param channelId channel id of the session
     */
    public ChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Gets the channel id.
     *
     * @return the channel id
     */
    public String getChannelId() {
        return channelId;
    }

    @Override
    public String toString() {
        // Produces, for example, "channelId = abc". A null id prints as "channelId = null".
        return String.format("channelId = %s", channelId);
    }
}
