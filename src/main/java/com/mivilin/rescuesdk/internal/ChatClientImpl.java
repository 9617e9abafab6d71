/*
 * Chat client that sends text and typing messages through a MessageSender and announces each sent
 * text locally as a LocalChatMessageEvent. It stays usable until a ChatDisconnectedEvent reaches
 * onChatDisconnected; after that, both send methods throw IllegalStateException. Typing notices
 * are throttled by the injected clock.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.chat.ChatClient;
import com.mivilin.rescuesdk.api.chat.event.ChatDisconnectedEvent;
import com.mivilin.rescuesdk.api.chat.event.LocalChatMessageEvent;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;

import org.slf4j.Logger;

public final class ChatClientImpl implements ChatClient {
  /**
   * Minimum gap between typing messages, read in the clock's units: 2000, which is two seconds for
   * a millisecond clock.
   */
  public static final int TYPING_INTERVAL_MS = 2 * 1000;
  private final Logger logger = ExternalLoggerFactory.forClass(ChatClientImpl.class);
  private final MessageSender connection;
  private final EventDispatcher eventDispatcher;
  private final LongProvider clock;
  /**
   * Starts at 0, so the first sendTyping goes out once the clock reads at least 2000.
   */
  private long lastTypingTime;
  private boolean open;

  public ChatClientImpl(MessageSender connection, EventDispatcher eventDispatcher, LongProvider clock) {
    this.connection = connection;
    this.eventDispatcher = eventDispatcher;
    this.clock = clock;

    open = true;
  }

  private void checkOpen() {
    if (!open) {
      throw new IllegalStateException("This ChatClient instance is not in a state to perform this operation");
    }
  }

  /**
   * Send message as a local user's chat message.
   *
   * @param message a text message
   */
  @Override
  public void sendMessage(String message) {
    logger.debug(MethodInvocationLog.describeInvocation(this, String.format("ChatClient.sendMessage(message = %s)", message)));
    checkOpen();
    // Empty text is dropped silently: nothing is sent and no local event is dispatched.
    if (!"".equals(message)) {
      TextMessage textMessage = new TextMessage(message);
      connection.send(textMessage);

      LocalChatMessageEvent localMessageEvent = new LocalChatMessageEvent(message);
      eventDispatcher.dispatch(localMessageEvent);
    }
  }

  /**
   * Send out a typing notification message to remote.
   */
  @Override
  public void sendTyping() {
    logger.debug(MethodInvocationLog.describeInvocation(this, "ChatClient.sendTyping()"));
    checkOpen();
    long now = clock.getValue();
    // Example: if the last notice went out at 10000, a call at 11500 is dropped, while one at
    // 12000 is sent and moves the mark.
    if (now - lastTypingTime >= TYPING_INTERVAL_MS) {
      lastTypingTime = now;
      TypingMessage typingMessage = new TypingMessage();
      connection.send(typingMessage);
    }
  }

  @Subscribe
  public void onChatDisconnected(ChatDisconnectedEvent event) {
    open = false;
  }
}
