/*
 * Retrofit service definition for three session-start calls. Each is a JSON POST to a path
 * relative to the Retrofit base URL and yields a RemoteSessionConfig. A returned Call sends
 * nothing until it is executed or enqueued.
 */
package com.mivilin.rescuesdk.internal;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Available methods of communication with session service
 */
public interface SessionApi2 {

    @POST("Applet/api/Sessions/v1/InitChannelIdSession")
	@Headers({"Accept:application/json","Content-Type:application/json"})
    Call<RemoteSessionConfig> initChannelIdSession(@Body ChannelIdMessage message);

    @POST("Applet/api/Sessions/v1/InitChannelNameSession")
	@Headers({"Accept:application/json","Content-Type:application/json"})
    Call<RemoteSessionConfig> initChannelNameSession(@Body CompanyChannel channel);

	@POST("Applet/api/Sessions/v1/InitPrivateSession")
	@Headers({"Accept:application/json","Content-Type:application/json"})
	Call<RemoteSessionConfig> initPrivateSession(@Body PrivateCodeSession session);

}
