/*
 * Handles a Retrofit Response, with a ServiceFactory at hand for building converters, and may
 * throw IOException.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;

import retrofit2.Response;

public interface ResponseHandler {
    void handleResponse(final ServiceFactory converterFactory, final Response response) throws IOException;
}
