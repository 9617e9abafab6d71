/*
 * Supplies ChatService by passing the provider's Retrofit to ApiModule.provideChatService and
 * refusing a null result.
 */
package com.drarimex.McDonaldsDACH.data.api;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideChatServiceFactory implements Provider<ChatService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideChatServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatService get() {
    // Nothing is cached, so every get call pulls a Retrofit and asks the module again.
    return provideChatService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideChatServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideChatServiceFactory(module, retrofitProvider);
  }

  public static ChatService provideChatService(ApiModule instance, Retrofit retrofit) {
    // A null from the module triggers a NullPointerException carrying this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideChatService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
