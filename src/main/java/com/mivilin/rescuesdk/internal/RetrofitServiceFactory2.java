/*
 * Builds service implementations and error-body converters from one Retrofit instance.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class RetrofitServiceFactory2 implements ServiceFactory {
    private Retrofit retrofit;

    public RetrofitServiceFactory2(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public <T> T createService(Class<T> service) {
        // Retrofit returns a proxy implementing the interface, and throws IllegalArgumentException
        // when the class is not an interface.
        return retrofit.create(service);
    }

    @Override
    public Converter<ResponseBody, ErrorBody> createConverter(Class<ErrorBody> type,
                                                              Annotation[] annotations) {
        // Asks Retrofit for a converter matching the type and annotations; Retrofit throws
        // IllegalArgumentException when none of its converter factories handles them.
        return retrofit.responseBodyConverter(type, annotations);
    }
}
