/*
 * Creates service implementations for interface classes, and a converter that turns a response
 * body into an ErrorBody using the given annotations.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public interface ServiceFactory {
    <T> T createService(final Class<T> serviceClass);

    Converter<ResponseBody, ErrorBody> createConverter(final Class<ErrorBody> errorBodyClass, final Annotation[] annotations);
}
