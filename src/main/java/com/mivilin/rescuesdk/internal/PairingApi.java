package com.mivilin.rescuesdk.internal;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The session service called with the app's package name and API key, which the server checks.
 * The paths are those of SessionApi2; the package name and key travel as headers.
 */
public interface PairingApi {
    @POST("Applet/api/Sessions/v1/InitChannelNameSession")
    @Headers({"Accept:application/json", "Content-Type:application/json"})
    Call<RemoteSessionConfig> send(@Header("AppId") String appId, @Header("ApiKey") String apiKey,
                                   @Body CompanyChannel body);

    @POST("Applet/api/Sessions/v1/InitPrivateSession")
    @Headers({"Accept:application/json", "Content-Type:application/json"})
    Call<RemoteSessionConfig> send(@Header("AppId") String appId, @Header("ApiKey") String apiKey,
                                   @Body PrivateCodeSession body);

    @POST("Applet/api/Sessions/v1/InitChannelIdSession")
    @Headers({"Accept:application/json", "Content-Type:application/json"})
    Call<RemoteSessionConfig> send(@Header("AppId") String appId, @Header("ApiKey") String apiKey,
                                   @Body ChannelIdMessage body);
}
