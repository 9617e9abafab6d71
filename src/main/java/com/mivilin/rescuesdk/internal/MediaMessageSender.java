package com.mivilin.rescuesdk.internal;

import belsaTro.MediaMessage;
import belsaTro.Payload;

/**
 * MediaMessageSender
 * Sends media messages to the operator - the media messages may be shown to the operator
 */

public class MediaMessageSender implements MediaSender{
	/**
	 * Sends media content to the operator through the controller.
	 */
	private final Controller controller;

	public MediaMessageSender(Controller controller){
		this.controller = controller;
	}

	@Override
	public void sendMediaMessage(String content){
		// The content is wrapped in a MediaMessage payload.
		controller.send(Payload.asPayload(new MediaMessage.Builder().content(content)));
	}
}
