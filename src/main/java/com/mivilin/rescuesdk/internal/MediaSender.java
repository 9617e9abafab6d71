package com.mivilin.rescuesdk.internal;

/**
 * MediaSender
 * Sends media messages to the operator - the media messages may be shown to the operator
 */

public interface MediaSender {
	/**
	 * Sends the given content to the operator as a media message.
	 */
	void sendMediaMessage(String content);
}
