/*
 * Supplies CallbackService by fetching a Retrofit from its provider and handing it to
 * ApiModule.provideCallbackService, rejecting a null result.
 */
package com.drarimex.McDonaldsDACH.data.api;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideCallbackServiceFactory implements Provider<CallbackService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideCallbackServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CallbackService get() {
    // A Retrofit is requested on each call. This factory keeps no instance of its own.
    return provideCallbackService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideCallbackServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideCallbackServiceFactory(module, retrofitProvider);
  }

  public static CallbackService provideCallbackService(ApiModule instance, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers never receive null.
    return Preconditions.checkNotNull(instance.provideCallbackService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
