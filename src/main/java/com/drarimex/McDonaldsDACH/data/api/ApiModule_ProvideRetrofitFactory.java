/*
 * Assembles a Retrofit from three providers, the endpoint, the OkHttp client and Gson, which
 * ApiModule.provideRetrofit combines. It sits between the types in this package: GmsEndpoint, the
 * type the endpoint factory produces, comes in, and the Retrofit type it returns is what the
 * callback and chat service factories consume.
 */
package com.drarimex.McDonaldsDACH.data.api;

import com.drarimex.McDonaldsDACH.data.retrofit.GmsEndpoint;
import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideRetrofitFactory implements Provider<Retrofit> {
  private final ApiModule module;

  private final Provider<GmsEndpoint> endpointProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_ProvideRetrofitFactory(ApiModule module, Provider<GmsEndpoint> endpointProvider,
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // All three dependencies are resolved on every call, in the order endpoint, client, Gson. Any
    // scoping lies with the providers, not here.
    return provideRetrofit(module, endpointProvider.get(), clientProvider.get(), gsonProvider.get());
  }

  public static ApiModule_ProvideRetrofitFactory create(ApiModule module,
      Provider<GmsEndpoint> endpointProvider, Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    return new ApiModule_ProvideRetrofitFactory(module, endpointProvider, clientProvider, gsonProvider);
  }

  public static Retrofit provideRetrofit(ApiModule instance, GmsEndpoint endpoint,
      OkHttpClient client, Gson gson) {
    // A null Retrofit from the module raises a NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNull(instance.provideRetrofit(endpoint, client, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
