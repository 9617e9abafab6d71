package com.mivilin.rescuesdk.internal;

/**
 * A channel name together with the id of the company that owns the channel. Both are kept as
 * given, including null.
 */
public final class ChannelInfo {
    private final String channelName;
    private final String companyId;

    public ChannelInfo(String channelName, String companyId) {
        this.channelName = channelName;
        this.companyId = companyId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getCompanyId() {
        return companyId;
    }

    @Override
    public String toString() {
        return String.format("channelName = %s, companyId = %s", channelName, companyId);
    }
}
