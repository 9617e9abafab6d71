/*
 * Guice bindings for session setup: service, JSON converter and error-handler implementations, and
 * two named strings, with appId from a provider and apiKey a fixed value.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.AbstractModule;
import com.google.inject.name.Names;

import retrofit2.Converter;

public class SessionConfig2 extends AbstractModule {

    private final String apiKey;

    public SessionConfig2(String apiKey) {
        // Trimmed once at construction; a null key throws NullPointerException here.
        this.apiKey = apiKey.trim();
    }

    @Override
    protected void configure() {
        bind(SessionInitService.class).to(PairingRequestFactory.class);
        bind(Converter.Factory.class).to(JsonBodyConverterFactory.class);
        bind(ResponseHandler.class).to(ErrorResponseHandler.class);
        bind(String.class).annotatedWith(Names.named("appId")).toProvider(PackageNameProvider.class);
        bind(String.class).annotatedWith(Names.named("apiKey")).toInstance(apiKey);
    }
}
