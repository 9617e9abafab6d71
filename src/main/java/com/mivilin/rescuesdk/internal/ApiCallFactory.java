/*
 * Builds a Retrofit call for a session descriptor: the session-type info visits a new holder bound
 * to the API, and the holder supplies the call.
 */
package com.mivilin.rescuesdk.internal;

import retrofit2.Call;

public class ApiCallFactory {
    private SessionApi2 sessionApi;

    public ApiCallFactory(SessionApi2 sessionApi) {
        this.sessionApi = sessionApi;
    }

    public Call<RemoteSessionConfig> createCall(SessionTypeInfo sessionTypeInfo) {
        RetrofitRequestHolder holder = new RetrofitRequestHolder(sessionApi);
        sessionTypeInfo.accept(holder);
        return holder.getCall();
    }
}
