/*
 * Creates the SessionApi2 service from the given factory and lets ApiCallFactory build the session
 * call for the type info.
 */
package com.mivilin.rescuesdk.internal;

import retrofit2.Call;

public class ServiceCallFactory implements SessionInitService {
    @Override
    public Call<RemoteSessionConfig> initSession(ServiceFactory factory, SessionTypeInfo info) {
        SessionApi2 api = factory.createService(SessionApi2.class);
        return new ApiCallFactory(api).createCall(info);
    }
}
