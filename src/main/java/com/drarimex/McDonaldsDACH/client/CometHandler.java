/*
 * Callback contract for channel messages plus connect and disconnect notifications.
 */
package com.drarimex.McDonaldsDACH.client;

import channel.CometChannel;

import message.CometMessage;

public interface CometHandler {
    void onMessage(CometChannel channel, CometMessage message);
    void onConnect();
    void onDisconnect();
}
