/*
 * Builds a Retrofit instance for each lookup, using the endpoint as base URL, and wraps it in a
 * RetrofitServiceFactory2.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import retrofit2.Retrofit;

public class RetrofitServiceFactory implements ConfigLookup {

    private Retrofit.Builder retrofitBuilder;

    @Inject
    public RetrofitServiceFactory(final Retrofit.Builder retrofitBuilder) {
        this.retrofitBuilder = retrofitBuilder;
    }

    @Override
    public ServiceFactory lookup(final String endpoint) {
        // The one injected builder is reused, so each lookup overwrites the base URL left by the
        // previous one.
        retrofitBuilder.baseUrl(endpoint);
        Retrofit retrofit = retrofitBuilder.build();
        return new RetrofitServiceFactory2(retrofit);
    }
}
