package com.drarimex.McDonaldsDACH.data.api;

import com.drarimex.McDonaldsDACH.data.api.pojo.ChatBasicResponse;
import com.drarimex.McDonaldsDACH.data.api.pojo.ChatResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Chat requests to the Genesys Mobile Services chat API (version 1) on the GmsEndpoint; the paths
 * are relative, so they go under the endpoint's own path. All are form posts; a null field value
 * is left out of the form.
 */
public interface ChatService {
    @FormUrlEncoded
    @POST("genesys/1/service/{serviceId}/ixn/chat")
    Call<ChatResponse> startChat(@Path("serviceId") String serviceId,
                                 @Header("gms_user") String user,
                                 @Field("_verbose") boolean verbose,
                                 @Field("notify_by") String notifyBy,
                                 @Field("firstName") String firstName,
                                 @Field("lastName") String lastName,
                                 @Field("email") String email,
                                 @Field("subject") String subject,
                                 @Field("subscriptionID") String subscriptionId,
                                 @Field("userDisplayName") String userDisplayName,
                                 @Field("push_notification_deviceid") String pushNotificationDeviceId,
                                 @Field("push_notification_type") String pushNotificationType,
                                 @Field("push_notification_language") String pushNotificationLanguage,
                                 @Field("push_notification_debug") boolean pushNotificationDebug);

    @FormUrlEncoded
    @POST("genesys/1/service/{serviceId}/ixn/chat/send")
    Call<ChatResponse> send(@Path("serviceId") String serviceId,
                            @Field("message") String message,
                            @Field("_verbose") boolean verbose);

    @FormUrlEncoded
    @POST("genesys/1/service/{serviceId}/ixn/chat/refresh")
    Call<ChatResponse> refresh(@Path("serviceId") String serviceId,
                               @Field("transcriptPosition") int transcriptPosition,
                               @Field("message") String message,
                               @Field("_verbose") boolean verbose);

    @FormUrlEncoded
    @POST("genesys/1/service/{serviceId}/ixn/chat/startTyping")
    Call<ChatResponse> startTyping(@Path("serviceId") String serviceId,
                                   @Field("_verbose") boolean verbose);

    @FormUrlEncoded
    @POST("genesys/1/service/{serviceId}/ixn/chat/stopTyping")
    Call<ChatResponse> stopTyping(@Path("serviceId") String serviceId,
                                  @Field("_verbose") boolean verbose);

    @FormUrlEncoded
    @POST("genesys/1/service/{serviceId}/ixn/chat/disconnect")
    Call<ChatResponse> disconnect(@Path("serviceId") String serviceId,
                                  @Field("_verbose") boolean verbose);

    /**
     * Creates a basic chat service; its id is the serviceId of the requests above.
     */
    @FormUrlEncoded
    @POST("genesys/1/service/request-chat")
    Call<ChatBasicResponse> basicChat(@Field("_verbose") boolean verbose,
                                      @FieldMap Map<String, String> params);
}
