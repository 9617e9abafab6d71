/*
 * Supplies ChatServiceManager objects for dependency injection. Each get() takes a ChatService
 * from the wrapped provider and passes it to newInstance, which builds a new manager every time.
 * The static create() and newInstance() serve callers holding a provider or a ready service.
 */
package com.drarimex.McDonaldsDACH.data.api;

import javax.inject.Provider;

public final class ChatServiceManager_Factory implements Provider {

  private final Provider<ChatService> chatServiceProvider;

  public ChatServiceManager_Factory(Provider<ChatService> chatServiceProvider) {
    this.chatServiceProvider = chatServiceProvider;
  }

  @Override
  public ChatServiceManager get() {
    return newInstance(chatServiceProvider.get());
  }

  public static ChatServiceManager_Factory create(Provider<ChatService> chatServiceProvider) {
    return new ChatServiceManager_Factory(chatServiceProvider);
  }

  public static ChatServiceManager newInstance(ChatService chatService) {
    return new ChatServiceManager(chatService);
  }
}
