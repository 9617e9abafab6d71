/*
 * Builds CallbackServiceManager objects for dependency injection by holding one Provider for each
 * constructor argument. get() asks every provider for a value and hands the five results to
 * newInstance, which calls the constructor. create() wraps a set of providers in a factory, while
 * newInstance() builds a manager straight from values a caller already has.
 */
package com.drarimex.McDonaldsDACH.data.api;

import android.content.SharedPreferences;

import com.drarimex.McDonaldsDACH.data.retrofit.GmsEndpoint;
import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CallbackServiceManager_Factory implements Provider {

  private final Provider<CallbackService> callbackServiceProvider;

  private final Provider<GmsEndpoint> gmsEndpointProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CallbackServiceManager_Factory(Provider<CallbackService> callbackServiceProvider,
      Provider<GmsEndpoint> gmsEndpointProvider, Provider<OkHttpClient> httpClientProvider,
      Provider<Gson> gsonProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.callbackServiceProvider = callbackServiceProvider;
    this.gmsEndpointProvider = gmsEndpointProvider;
    this.httpClientProvider = httpClientProvider;
    this.gsonProvider = gsonProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CallbackServiceManager get() {
    // The values are fetched in the constructor's parameter order. Because newInstance always
    // calls new, each get() returns a separate manager, even when the providers return shared
    // objects.
    return newInstance(callbackServiceProvider.get(), gmsEndpointProvider.get(), httpClientProvider.get(), gsonProvider.get(), sharedPreferencesProvider.get());
  }

  public static CallbackServiceManager_Factory create(Provider<CallbackService> callbackServiceProvider,
      Provider<GmsEndpoint> gmsEndpointProvider, Provider<OkHttpClient> httpClientProvider,
      Provider<Gson> gsonProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CallbackServiceManager_Factory(callbackServiceProvider, gmsEndpointProvider, httpClientProvider, gsonProvider, sharedPreferencesProvider);
  }

  public static CallbackServiceManager newInstance(CallbackService callbackService,
      GmsEndpoint gmsEndpoint, OkHttpClient httpClient, Gson gson, SharedPreferences sharedPreferences) {
    return new CallbackServiceManager(callbackService, gmsEndpoint, httpClient, gson, sharedPreferences);
  }
}
