/*
 * Guice bindings choosing the implementations for the session-init service, the Retrofit converter
 * factory and the response handler.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.AbstractModule;

import retrofit2.Converter;

public class RetrofitModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(SessionInitService.class).to(ServiceCallFactory.class);
        bind(Converter.Factory.class).to(JsonBodyConverterFactory.class);
        bind(ResponseHandler.class).to(ErrorResponseHandler.class);
    }
}
