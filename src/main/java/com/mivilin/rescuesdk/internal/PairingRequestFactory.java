/*
 * Builds the session-initialisation call. It creates a PairingApi from the given service factory,
 * and a RequestBuilder combines the injected appId and apiKey with the session type info into a
 * Retrofit Call. The call is returned without being executed, so the caller decides when and how
 * to run it.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.name.Named;

import javax.inject.Inject;

import retrofit2.Call;

public class PairingRequestFactory
        implements SessionInitService {

    private final String appId;

    private final String apiKey;

    @Inject
    public PairingRequestFactory(@Named("appId") String appId, @Named("apiKey") String apiKey) {
        this.appId = appId;
        this.apiKey = apiKey;
    }

    @Override
    public Call<RemoteSessionConfig> initSession(ServiceFactory serviceFactory, SessionTypeInfo info) {
        PairingApi api = serviceFactory.createService(PairingApi.class);
        return new RequestBuilder(api).buildCall(appId, apiKey, info);
    }
}
