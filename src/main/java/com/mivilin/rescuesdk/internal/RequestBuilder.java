/*
 * Builds the Retrofit call for a session type by double dispatch. The type info visits a
 * RemoteCallAdapter, which chooses the request, and the call is read back afterwards.
 */
package com.mivilin.rescuesdk.internal;

import retrofit2.Call;

public class RequestBuilder {
    private PairingApi service;

    public RequestBuilder(PairingApi service) {
        this.service = service;
    }

    public Call<RemoteSessionConfig> buildCall(String baseUrl,
                                               String apiKey,
                                               SessionTypeInfo info) {
        RemoteCallAdapter adapter = new RemoteCallAdapter(service, baseUrl, apiKey);
        info.accept(adapter);
        return adapter.getCall();
    }
}
