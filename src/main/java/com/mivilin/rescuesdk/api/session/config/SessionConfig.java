package com.mivilin.rescuesdk.api.session.config;

import config.SessionConfigFactory;

/**
 * This class provides the configuration information for session creation.
 *
 * <p>It is an abstract class which hides some implementation details. Instances are created with one of the following:
 * <ul>
 * <li>{@code SessionConfig.createWithPinCode(pinCode)}
 * <li>{@code SessionConfig.createWithChannelNameAndCompanyId(channelName, companyId)}
 * <li>{@code SessionConfig.createWithChannelId(channelId)}
 * </ul>
 */
public abstract class SessionConfig {

    /**
     * Creates a {@link SessionConfig} from a channel id.
     *
     * @param channelId the configuration string that contains the channel id
     *
     * @return the created session configuration
     */
    public static SessionConfig createWithChannelId(String channelId) {
        // No validation happens here. Null or empty strings reach SessionConfigFactory unchanged,
        // as in the other two factory methods.
        return SessionConfigFactory.forChannelId(channelId);

    }

    /**
     * Creates a {@link SessionConfig} from a channel name and the ID of your company.
     *
     * @param channelName the channel name the technician listens to
     * @param clientId    the id of your company
     *
     * @return the created session configuration
     */
    public static SessionConfig createWithChannelNameAndCompanyId(String channelName, String clientId) {
        // The company id is passed as clientId and goes second. The order must match
        // forChannelNameAndCompanyId.
        return SessionConfigFactory.forChannelNameAndCompanyId(channelName, clientId);
    }

    /**
     * Creates the {@link SessionConfig} from Pin code.
     *
     * @param pinCode the PIN code of the session
     *
     * @return the created session configuration
     */
    public static SessionConfig createWithPinCode(final String pinCode) {
        // The PIN is passed through as given.
        return SessionConfigFactory.forPinCode(pinCode);
    }

}
