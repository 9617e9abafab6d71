/*
 * Starts a session request of the given type and returns a Retrofit Call that yields a
 * RemoteSessionConfig.
 */
package com.mivilin.rescuesdk.internal;

import retrofit2.Call;

public interface SessionInitService {

	Call<RemoteSessionConfig> initSession(ServiceFactory serviceFactory, SessionTypeInfo sessionTypeInfo);

}
