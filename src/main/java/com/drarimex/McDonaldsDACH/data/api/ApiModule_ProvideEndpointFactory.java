/*
 * Supplies the GmsEndpoint by handing SharedPreferences from its provider to
 * ApiModule.provideEndpoint, so the module can derive the endpoint from those preferences. A null
 * result is rejected.
 */
package com.drarimex.McDonaldsDACH.data.api;

import android.content.SharedPreferences;

import com.drarimex.McDonaldsDACH.data.retrofit.GmsEndpoint;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideEndpointFactory implements Provider<GmsEndpoint> {
  private final ApiModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ApiModule_ProvideEndpointFactory(ApiModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public GmsEndpoint get() {
    // Preferences are fetched on each call, so the module sees whatever the provider returns at
    // that moment.
    return provideEndpoint(module, sharedPreferencesProvider.get());
  }

  public static ApiModule_ProvideEndpointFactory create(ApiModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ApiModule_ProvideEndpointFactory(module, sharedPreferencesProvider);
  }

  public static GmsEndpoint provideEndpoint(ApiModule instance,
      SharedPreferences sharedPreferences) {
    // Fails with a NullPointerException if provideEndpoint returns null.
    return Preconditions.checkNotNull(instance.provideEndpoint(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
