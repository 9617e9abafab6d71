/*
 * Session-type info that carries a company id and a channel name, copied from a ChannelInfo when
 * the factory creates an instance for a given session type and config. Visitors are dispatched to
 * onRequest, and equality and hashing combine the superclass state with both fields.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

public final class CompanyChannel extends SessionTypeInfo {
    @SerializedName("CompanyId")
    private final String companyId;
    @SerializedName("ChannelName")
    private final String channelName;

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(!(o instanceof CompanyChannel)) {
            return false;
        } else if(!super.equals(o)) {
            return false;
        } else {
            CompanyChannel that = (CompanyChannel)o;
            // Objects.equal is null-safe, so two null ids or two null names count as equal.
            return !Objects.equal(this.companyId, that.companyId)?false:Objects.equal(this.channelName, that.channelName);
        }
    }

    /**
     * Both values are read from the ChannelInfo once, here; the constructor is private, so
     * instances come only from the factory.
     */
    private CompanyChannel(ChannelInfo CompanyChannel, byte SessionType, ConfigInfo configInfo) {
        super(SessionType, configInfo);
        this.companyId = CompanyChannel.getCompanyId();
        this.channelName = CompanyChannel.getChannelName();
    }

    @Override
    public void accept(SessionTypeInfo.Visitor visitor) {
        visitor.onRequest(this);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(new Object[]{Integer.valueOf(super.hashCode()), this.companyId, this.channelName});
    }

    /**
     * One ChannelInfo is shared by every instance this factory creates; createHandler and create
     * differ only in return type.
     */
    public static class CompanyChannelFactory implements HandlerFactory {
        private final ChannelInfo CompanyChannel;

        public CompanyChannelFactory(ChannelInfo info) {
            this.CompanyChannel = info;
        }

        @Override
        public SessionTypeInfo createHandler(byte SessionType, ConfigInfo configInfo) {
            return this.create(SessionType, configInfo);
        }

        public CompanyChannel create(byte SessionType, ConfigInfo configInfo) {
            return new CompanyChannel(this.CompanyChannel, SessionType, configInfo);
        }
    }
}
