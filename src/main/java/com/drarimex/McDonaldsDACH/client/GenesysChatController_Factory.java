/*
 * Builds GenesysChatController instances from three providers. Each get call fetches the
 * preferences, HTTP client and Gson afresh and passes them to the constructor.
 */
package com.drarimex.McDonaldsDACH.client;

import android.content.SharedPreferences;

import connection.HttpClient;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class GenesysChatController_Factory implements Provider<GenesysChatController> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<Gson> gsonProvider;

  public GenesysChatController_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<HttpClient> httpClientProvider, Provider<Gson> gsonProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.httpClientProvider = httpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GenesysChatController get() {
    // Every call asks each provider again and caches nothing. Whether controllers share
    // dependencies depends on how those providers scope them.
    return newInstance(sharedPreferencesProvider.get(), httpClientProvider.get(), gsonProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, for callers that wire providers together.
   */
  public static GenesysChatController_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<HttpClient> httpClientProvider, Provider<Gson> gsonProvider) {
    return new GenesysChatController_Factory(sharedPreferencesProvider, httpClientProvider, gsonProvider);
  }

  /**
   * Skips providers entirely, for callers that already hold all three dependencies.
   */
  public static GenesysChatController newInstance(SharedPreferences sharedPreferences,
      HttpClient httpClient, Gson gson) {
    return new GenesysChatController(sharedPreferences, httpClient, gson);
  }
}
