/*
 * Message type that adds a channel id string, written by Gson under the key "ChannelId", to the
 * error source and handler info kept by SessionTypeInfo. Instances come only from Factory, which
 * is bound to one ChannelId, and accept routes each message to the visitor's onError.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

public final class ChannelIdMessage extends SessionTypeInfo {
    @SerializedName("ChannelId")
    private final String channelId;

    private ChannelIdMessage(ChannelId id, byte errorSource, ConfigInfo handlers) {
        super(errorSource, handlers);
        channelId = id.getChannelId();
    }

    public static class Factory implements HandlerFactory {
        private final ChannelId id;

        public Factory(ChannelId id) {
            this.id = id;
        }

        @Override
        public SessionTypeInfo createHandler(byte errorSource, ConfigInfo handlers) {
            // Returns the same kind of object as createChannelId, typed as the wider
            // SessionTypeInfo that HandlerFactory requires.
            return createChannelId(errorSource, handlers);
        }

        public ChannelIdMessage createChannelId(byte errorSource, ConfigInfo handlers) {
            return new ChannelIdMessage(id, errorSource, handlers);
        }
    }

    @Override
    public void accept(SessionTypeInfo.Visitor handler) {
        handler.onError(this);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof ChannelIdMessage)) {
            return false;
        }

        // Equality also needs SessionTypeInfo.equals to agree, and hashCode mixes in
        // super.hashCode so that it matches this rule.
        if (!super.equals(object)) {
            return false;
        }

        ChannelIdMessage that = (ChannelIdMessage)object;

        return Objects.equal(channelId, that.channelId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), channelId);
    }
}
