/*
 * Visitor that prepares the Retrofit call from the session API matching whichever session type it
 * visits, and keeps that call for getCall. Building the call does not send it.
 */
package com.mivilin.rescuesdk.internal;

import retrofit2.Call;

public class RetrofitRequestHolder implements SessionTypeInfo.Visitor {
    private final SessionApi2 api;
    private Call<RemoteSessionConfig> call;

    public RetrofitRequestHolder(SessionApi2 api) {
        this.api = api;
    }

    @Override
    public void onRequest(CompanyChannel request) {
        this.call = this.api.initChannelNameSession(request);
    }

    @Override
    public void onResponse(PrivateCodeSession response) {
        this.call = this.api.initPrivateSession(response);
    }

    @Override
    public void onError(ChannelIdMessage error) {
        this.call = this.api.initChannelIdSession(error);
    }

    public Call<RemoteSessionConfig> getCall() {
        // Null until a visit has happened; each later visit replaces the previous call.
        return this.call;
    }
}
