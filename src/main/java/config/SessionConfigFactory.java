package config;

import com.mivilin.rescuesdk.api.session.config.SessionConfig;
import com.mivilin.rescuesdk.internal.ChannelId;
import com.mivilin.rescuesdk.internal.ChannelIdMessage;
import com.mivilin.rescuesdk.internal.ChannelInfo;
import com.mivilin.rescuesdk.internal.CompanyChannel;
import com.mivilin.rescuesdk.internal.PinCode;
import com.mivilin.rescuesdk.internal.PrivateCodeSession;
import com.mivilin.rescuesdk.internal.ServerSetting;
import com.mivilin.rescuesdk.internal.SessionApi;

/**
 * Builds the configs behind SessionConfig's public factory methods. Each one names the web API
 * host and how the descriptor request identifies the session.
 */
public final class SessionConfigFactory {
    /**
     * Host of the web API that hands out session descriptors. It lies under a pinned domain suffix
     * (KnownDomains).
     */
    static final String API_HOST = "secure.vendor.example";

    /**
     * The set server (internal.ServerSetting), or else API_HOST.
     */
    private static String apiHost() {
        return ServerSetting.apiHost(API_HOST);
    }

    private SessionConfigFactory() {
    }

    public static SessionConfig forPinCode(String pinCode) {
        return new SessionApi.ApiConfig(apiHost(),
                new PrivateCodeSession.PrivateCodeSessionFactory(new PinCode(pinCode)));
    }

    public static SessionConfig forChannelNameAndCompanyId(String channelName, String companyId) {
        return new SessionApi.ApiConfig(apiHost(),
                new CompanyChannel.CompanyChannelFactory(new ChannelInfo(channelName, companyId)));
    }

    public static SessionConfig forChannelId(String channelId) {
        return new SessionApi.ApiConfig(apiHost(), new ChannelIdMessage.Factory(new ChannelId(channelId)));
    }
}
