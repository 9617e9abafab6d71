/*
 * A visitor that, for each of the three request kinds, prepares a PairingApi call carrying the
 * stored token and device id, and keeps it for getCall.
 */
package com.mivilin.rescuesdk.internal;

import retrofit2.Call;

public class RemoteCallAdapter implements SessionTypeInfo.Visitor {

    private final PairingApi api;
    private final String token;
    private final String deviceId;
    /**
     * Null until a visit method runs; each later visit replaces the previously prepared call.
     */
    private Call<RemoteSessionConfig> call;

    public RemoteCallAdapter(PairingApi api, String token, String deviceId) {
        this.api = api;
        this.token = token;
        this.deviceId = deviceId;
    }

    @Override
    public void onRequest(CompanyChannel request) {
        call = api.send(token, deviceId, request);
    }

    @Override
    public void onResponse(PrivateCodeSession request) {
        call = api.send(token, deviceId, request);
    }

    @Override
    public void onError(ChannelIdMessage request) {
        call = api.send(token, deviceId, request);
    }

    /**
     * Returns null if no request was visited.
     */
    public Call<RemoteSessionConfig> getCall() {
        return call;
    }
}
