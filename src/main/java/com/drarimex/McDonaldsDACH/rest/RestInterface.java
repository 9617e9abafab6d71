/*
 * Declares the backend calls as a Retrofit service, so each method becomes one HTTP request
 * resolved against the base URL the RestClient passes in, with typed results parsed by the Gson
 * converter and ResponseBody results left raw. Nearly all calls post form fields to "./", which
 * resolves to the base URL itself because the base always ends in "/". On the wire, the calls
 * differ only by their field sets and by the value the caller puts in "command". Java parameter
 * names often differ from the field names they are sent under, so the annotation, not the
 * parameter name, decides what the server receives.
 */
package com.drarimex.McDonaldsDACH.rest;

import com.drarimex.McDonaldsDACH.data.api.pojo.CallbackDialog;
import com.drarimex.McDonaldsDACH.models.CallbackCancelNice;
import com.drarimex.McDonaldsDACH.models.CallbackHistoryTable;
import com.drarimex.McDonaldsDACH.models.CallbackLanguages;
import com.drarimex.McDonaldsDACH.models.CallbackRequestCallNice;
import com.drarimex.McDonaldsDACH.models.CallbackServiceTimes;
import com.drarimex.McDonaldsDACH.models.CallbackSlotsNice;
import com.drarimex.McDonaldsDACH.models.CallbackTalkAgentNice;
import com.drarimex.McDonaldsDACH.models.CallbackTranslations;
import com.drarimex.McDonaldsDACH.models.CheckUrlBack;
import com.drarimex.McDonaldsDACH.models.CompanyConfigTable;
import com.drarimex.McDonaldsDACH.models.FeedTable;
import com.drarimex.McDonaldsDACH.models.ImmediateCallback;
import com.drarimex.McDonaldsDACH.models.LoginTable;
import com.drarimex.McDonaldsDACH.models.MenuTable;
import com.drarimex.McDonaldsDACH.models.RequestCallback;
import com.drarimex.McDonaldsDACH.models.SSOTable;
import com.drarimex.McDonaldsDACH.models.ServicesTable;
import com.drarimex.McDonaldsDACH.models.SliderTable;
import com.drarimex.McDonaldsDACH.models.ValidatePhoneEmail;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * The rest interface with all the calls to our backend system.
 */

@SuppressWarnings("SameParameterValue")
public interface RestInterface {
    /**
     * Sends sixteen form fields, for example param7 as R_CUSTOMER and callbackname as
     * GVP_ROUTINGPREFIX; every argument is a String, so the compiler cannot catch two swapped
     * arguments and callers must follow the declared order.
     */
    @FormUrlEncoded
    @POST("./")
    Call<RequestCallback> scheduleCallback(
            @Field("R_CUSTOMER") String param7,
            @Field("R_SERVICE_FAMILY") String param8,
            @Field("R_SERVICE") String param9,
            @Field("R_LANGUAGE") String lang,
            @Field("R_MOBILE") String param11,
            @Field("R_MOBILE_OS") String os,
            @Field("R_MOBILE_OS_V") String osversion,
            @Field("R_MOBILE_APP_V") String appversion,
            @Field("PhoneNumber") String phoneNumber,
            @Field("EmailAddress") String email,
            @Field("GVP_ROUTINGPREFIX") String callbackname,
            @Field("_customer_number") String account,
            @Field("_desired_time") String dateTime,
            @Field("_agent_preview_data") String callbackNote,
            @Field("subject") String subject,
            @Field("_resource_group") String resourceGroup
    );

    /**
     * Carries no path segment or identifier besides the new time, so the request goes to whatever
     * base URL the owning RestClient was built with.
     */
    @FormUrlEncoded
    @PUT("./")
    Call<ResponseBody> rescheduleCallbackRequest(@Field("_new_desired_time") String isoDate);

    /**
     * The Gson converter parses the Boolean from the response body, so the body must be a bare
     * JSON true or false.
     */
    @FormUrlEncoded
    @POST("./")
    Call<Boolean> checkForUpdate(
            @Field("command") String command,
            @Field("version") String version,
            @Field("deviceType") String deviceType);

    /**
     * Shares the R_* fields with scheduleCallback, but here callbackname is sent as
     * _resource_group, rountingprefix as GVP_ROUTINGPREFIX and accountns as _phone_number, and no
     * desired time is sent.
     */
    @FormUrlEncoded
    @POST("./")
    Call<ImmediateCallback> immediateCall(
            @Field("R_CUSTOMER") String param7,
            @Field("R_SERVICE_FAMILY") String param8,
            @Field("R_SERVICE") String param9,
            @Field("R_LANGUAGE") String lang,
            @Field("R_MOBILE") String param11,
            @Field("R_MOBILE_OS") String os,
            @Field("R_MOBILE_OS_V") String osversion,
            @Field("R_MOBILE_APP_V") String appversion,
            @Field("_resource_group") String callbackname,
            @Field("GVP_ROUTINGPREFIX") String rountingprefix,
            @Field("_phone_number") String accountns,
            @Field("PhoneNumber") String phoneNumber,
            @Field("EmailAddress") String email,
            @Field("subject") String subject,
            @Field("R_LOCATION") String location
    );

    /**
     * Sends no body and no parameters, so the base URL alone decides what is deleted; the caller
     * owns the returned ResponseBody and must close it.
     */
    @DELETE("./")
    Call<ResponseBody> cancelRequest();

    /**
     * Each String part goes through the registered Gson converter and is sent as a JSON string
     * literal, while the PartMap entries are already RequestBody values and go out as given under
     * their map keys.
     */
    @Multipart
    @POST("./")
    Call<ResponseBody> sendEmailAddHistory(
            @Part("command") String command,
            @Part("token") String token,
            @Part("customer") String param7,
            @Part("genesysRequestID") String genesysRequestID,
            @Part("status") String status,
            @Part("R_Language") String lang,
            @Part("phone") String phone,
            @Part("email") String email,
            @Part("actionType") String actionType,
            @Part("subject") String subject,
            @Part("target") String target,
            @Part("msgContent") String body,
            @Part("requestDateTime") String requestDateTime,
            @Part("deviceDatetime") String deviceDatetime,
            @PartMap Map<String, RequestBody> fileUpload
    );

    /**
     * Java chooses between the two addHistoryATDELU overloads by argument count: fourteen here,
     * fifteen in the one that adds deviceDatetime.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("./")
    Call<ResponseBody> addHistoryATDELU(
            @Field("command") String command,
            @Field("token") String token,
            @Field("genesysRequestID") String genesysRequestID,
            @Field("status") String status,
            @Field("customer") String param7,
            @Field("R_Language") String lang,
            @Field("phone") String phone,
            @Field("email") String email,
            @Field("actionType") String actionType,
            @Field("subject") String subject,
            @Field("target") String target,
            @Field("msgContent") String msgContent,
            @Field("requestDateTime") String requestDateTime,
            @Field("location") String location
    );

    /**
     * Same fields as the overload above with deviceDatetime appended; the param7 argument is sent
     * as customer.
     */
    @FormUrlEncoded
    @POST("./")
    Call<ResponseBody> addHistoryATDELU(
            @Field("command") String command,
            @Field("token") String token,
            @Field("genesysRequestID") String genesysRequestID,
            @Field("status") String status,
            @Field("customer") String param7,
            @Field("R_Language") String lang,
            @Field("phone") String phone,
            @Field("email") String email,
            @Field("actionType") String actionType,
            @Field("subject") String subject,
            @Field("target") String target,
            @Field("msgContent") String msgContent,
            @Field("requestDateTime") String requestDateTime,
            @Field("location") String location,
            @Field("deviceDatetime") String deviceDatetime
    );

    /**
     * The history entry is picked by the historyID field, which takes the param11 argument; the
     * other fields repeat the user identity sent when the entry was added.
     */
    @FormUrlEncoded
    @POST("./")
    Call<ResponseBody> updateHistoryATDELU(
            @Field("command") String command,
            @Field("token") String token,
            @Field("customer") String param7,
            @Field("phone") String phone,
            @Field("email") String email,
            @Field("historyID") String param11,
            @Field("status") String status,
            @Field("requestDateTime") String requestDateTime,
            @Field("location") String location,
            @Field("deviceDatetime") String deviceDatetime
    );

    /**
     * Sends the same request as getHistoryCallbackATDELU minus the actionType field, and the
     * result is parsed into CallbackHistoryTable.
     */
    @FormUrlEncoded
    @POST("./")
    Call<CallbackHistoryTable> getHistoryATDELU(
            @Field("command") String command,
            @Field("token") String token,
            @Field("customer") String param7,
            @Field("phone") String phone,
            @Field("email") String email
    );

    /**
     * Adds actionType to the otherwise identical getHistoryATDELU request.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("./")
    Call<CallbackHistoryTable> getHistoryCallbackATDELU(
            @Field("command") String command,
            @Field("token") String token,
            @Field("customer") String param7,
            @Field("phone") String phone,
            @Field("email") String email,
            @Field("actionType") String actionType
    );

    /**
     * Builds exactly the same three fields as getServiceTimesEncoded, so on the wire the two
     * differ only in the values the caller supplies.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("./")
    Call<CallbackServiceTimes> getServiceTimes(
            @Field("command") String command,
            @Field("token") String token,
            @Field("param1") String param7
    );

    /**
     * The encodedTimetables argument goes out under the plain field name param1.
     */
    @FormUrlEncoded
    @POST("./")
    Call<CallbackServiceTimes> getServiceTimesEncoded(
            @Field("command") String command,
            @Field("token") String token,
            @Field("param1") String encodedTimetables
    );

    @GET("./availability")
    Call<ResponseBody> getTimetables(@Query("start") String sinceTime, @Query("end") String untilTime, @Query("timezone") String timezone);

    // Using the URL for obtain the date is obsolete, need to use timezone.
    @Deprecated
    @GET("/availability")
    Call<ResponseBody> getTimetablesWithUrl
            (@Query("url") String customURL, @Query("start") String sinceTime, @Query("end") String untilTime);

    /**
     * The argument named param2 is sent as token; getDynaMenuDefinition sends the same three
     * fields and adds param2 through param4.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("./")
    Call<MenuTable> getMenuDefinition(
            @Field("command") String command,
            @Field("param1") String param1,
            @Field("token") String param2
    );

    /**
     * Names are shifted here: the Java param2 goes out as token, company as param2, and param3 and
     * param4 keep their own names.
     */
    @FormUrlEncoded
    @POST("./")
    Call<MenuTable> getDynaMenuDefinition(
            @Field("command") String command,
            @Field("param1") String param1,
            @Field("token") String param2,
            @Field("param2") String company,
            @Field("param3") String param3,
            @Field("param4") String param4
    );

    /**
     * param11 is sent as token and param5 as pushToken; the caller supplies platform, since
     * nothing here fixes it.
     */
    @FormUrlEncoded
    @POST("./")
    Call<ResponseBody> updatePushToken(
            @Field("command") String command,
            @Field("email") String param1,
            @Field("token") String param11,
            @Field("pushToken") String param5,
            @Field("platform") String platform
    );

    /**
     * All five generic fields keep the names of their Java parameters, and the reply is parsed
     * into ValidatePhoneEmail.
     */
    @FormUrlEncoded
    @POST("./")
    Call<ValidatePhoneEmail> validatePhoneEmail(
            @Field("command") String command,
            @Field("param1") String param1,
            @Field("param2") String param2,
            @Field("param7") String param7,
            @Field("param8") String param8,
            @Field("param9") String param9
    );

    /**
     * Has the same command, param1 and token shape as getMenuDefinition; the command value and the
     * result type tell them apart.
     */
    @FormUrlEncoded
    @POST("./")
    Call<CompanyConfigTable> getCompanyConfiguration(
            @Field("command") String command,
            @Field("param1") String param1,
            @Field("token") String param2
    );

    /**
     * The reply comes back as an unparsed ResponseBody, so any result must be read from the raw
     * body.
     */
    @FormUrlEncoded
    @POST("./")
    Call<ResponseBody> logout(
            @Field("command") String command,
            @Field("token") String token,
            @Field("email") String email
    );

    /**
     * The reply is parsed into CallbackTranslations for the language sent in lang.
     */
    @FormUrlEncoded
    @POST("./")
    Call<CallbackTranslations> getTranslations(
            @Field("command") String command,
            @Field("token") String token,
            @Field("lang") String lang
    );

    /**
     * param1 is sent as phone and param3 as token.
     */
    @FormUrlEncoded
    @POST("./")
    Call<ResponseBody> savePhone(
            @Field("command") String comand,
            @Field("phone") String param1,
            @Field("token") String param3
    );

    /**
     * Besides command, ten positional fields param1 to param10 are sent, so their meaning rests
     * only on the order of the caller's arguments.
     */
    @FormUrlEncoded
    @POST("./")
    Call<ResponseBody> addLogActions(
            @Field("command") String command,
            @Field("param1") String param1,
            @Field("param2") String param2,
            @Field("param3") String param3,
            @Field("param4") String param4,
            @Field("param5") String param5,
            @Field("param6") String param6,
            @Field("param7") String param7,
            @Field("param8") String param8,
            @Field("param9") String param9,
            @Field("param10") String param10
    );

    /**
     * Sends fifteen fields: the password argument goes out as token, topic as code and param11 as
     * os; the reply is parsed into CallbackRequestCallNice.
     */
    @FormUrlEncoded
    @POST("./")
    Call<CallbackRequestCallNice> requestACallNice(
            @Field("email") String email,
            @Field("token") String password,
            @Field("phoneNumber") String phone,
            @Field("company") String company,
            @Field("dateTime") String dateTime,
            @Field("notes") String notes,
            @Field("os") String param11,
            @Field("osversion") String osversion,
            @Field("appversion") String appversion,
            @Field("skill") String skill,
            @Field("lang") String lang,
            @Field("location") String location,
            @Field("deviceDatetime") String deviceDatetime,
            @Field("code") String topic,
            @Field("slot") String slot
    );

    /**
     * Sends the same fifteen fields in the same order as requestACallNice but returns the body
     * unparsed, so a reply that does not fit CallbackRequestCallNice can still be inspected.
     */
    @FormUrlEncoded
    @POST("./")
    Call<ResponseBody> requestACallNiceTest(
            @Field("email") String email,
            @Field("token") String password,
            @Field("phoneNumber") String phone,
            @Field("company") String company,
            @Field("dateTime") String dateTime,
            @Field("notes") String notes,
            @Field("os") String param11,
            @Field("osversion") String osversion,
            @Field("appversion") String appversion,
            @Field("skill") String skill,
            @Field("lang") String lang,
            @Field("location") String location,
            @Field("deviceDatetime") String deviceDatetime,
            @Field("code") String topic,
            @Field("slot") String slot
    );

    /**
     * Sends the requestACallNice fields plus callbackId and historyId, seventeen in all.
     */
    @FormUrlEncoded
    @POST("./")
    Call<CallbackRequestCallNice> rescheduleCallbackNice(
            @Field("email") String email,
            @Field("token") String password,
            @Field("phoneNumber") String phone,
            @Field("company") String company,
            @Field("dateTime") String dateTime,
            @Field("notes") String notes,
            @Field("os") String param11,
            @Field("osversion") String osversion,
            @Field("appversion") String appversion,
            @Field("skill") String skill,
            @Field("lang") String lang,
            @Field("location") String location,
            @Field("deviceDatetime") String deviceDatetime,
            @Field("code") String code,
            @Field("slot") String slot,
            @Field("callbackId") String callbackId,
            @Field("historyId") String historyId
    );

    /**
     * The key here is callbackID, while rescheduleCallbackNice sends callbackId; field names go
     * out verbatim, so the server gets two different keys. There is no notes field, and dateTime
     * follows callbackID.
     */
    @FormUrlEncoded
    @POST("./")
    Call<CallbackCancelNice> cancelCallbackNice(
            @Field("email") String email,
            @Field("token") String password,
            @Field("phoneNumber") String phone,
            @Field("company") String company,
            @Field("os") String param11,
            @Field("osversion") String osversion,
            @Field("appversion") String appversion,
            @Field("skill") String skill,
            @Field("lang") String lang,
            @Field("location") String location,
            @Field("deviceDatetime") String deviceDatetime,
            @Field("code") String code,
            @Field("callbackID") String callbackID,
            @Field("dateTime") String dateTime,
            @Field("slot") String slot,
            @Field("historyId") String historyId
    );

    /**
     * The reply must be a JSON array, which Gson turns into a List; the company argument is sent
     * as email and password as token.
     */
    @FormUrlEncoded
    @POST("./")
    Call<List<CallbackSlotsNice>> getSlotsNice(
            @Field("command") String command,
            @Field("token") String password,
            @Field("email") String company,
            @Field("date") String date,
            @Field("endDate") String endDate
    );

    /**
     * The subscription flag is a String, so the caller picks its text form, such as "true" or "1".
     */
    @FormUrlEncoded
    @POST("./")
    Call<ResponseBody> updateSubscribeNotifications(
            @Field("command") String comand,
            @Field("token") String param1,
            @Field("subscribedToPushNotifications") String subscribedToPushNotifications
    );

    /**
     * Repeats the subscription field of updateSubscribeNotifications and adds lang, location and
     * organization, so all of these settings go in one request.
     */
    @FormUrlEncoded
    @POST("./")
    Call<ResponseBody> updateUserSettings(
            @Field("command") String comand,
            @Field("token") String param1,
            @Field("lang") String lang,
            @Field("location") String location,
            @Field("subscribedToPushNotifications") String subscribedToPushNotifications,
            @Field("organization") String organization
    );

    /**
     * param1 is sent as token, param2 as company and param3 as location.
     */
    @FormUrlEncoded
    @POST("./")
    Call<CallbackLanguages> getLanguages(
            @Field("command") String command,
            @Field("token") String param1,
            @Field("company") String param2,
            @Field("location") String param3
    );

    /**
     * rate is an int, and Retrofit turns such field values into text with toString, so a rate of 4
     * goes out as "4"; param4 is sent as platform.
     */
    @FormUrlEncoded
    @POST("./")
    Call<ResponseBody> addSurvey(
            @Field("command") String command,
            @Field("rate") int rate,
            @Field("comments") String comments,
            @Field("versionMobile") String versionMobile,
            @Field("platform") String param4,
            @Field("appVersion") String appVersion,
            @Field("company") String company,
            @Field("language") String language,
            @Field("location") String location,
            @Field("actionType") String actionType,
            @Field("subject") String subject,
            @Field("token") String token
    );

    /**
     * The company argument goes out as param1 and email as token; getServiceDefinitionFallback
     * sends the same fields plus lang as param2.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("./")
    Call<ServicesTable> getServiceDefinition(
            @Field("command") String command,
            @Field("param1") String company,
            @Field("token") String email
    );

    /**
     * The lang argument goes out as param2, between param1 and token.
     */
    @FormUrlEncoded
    @POST("./")
    Call<ServicesTable> getServiceDefinitionFallback(
            @Field("command") String command,
            @Field("param1") String company,
            @Field("param2") String lang,
            @Field("token") String email
    );

    /**
     * topic is sent as topic and topicName as code, while sendMailNice sends topic as code, so the
     * same argument names do not map to the same fields in the two calls.
     */
    @FormUrlEncoded
    @POST("./")
    Call<CallbackTalkAgentNice> talkAgentNice(
            @Field("email") String email,
            @Field("token") String password,
            @Field("company") String company,
            @Field("phone") String phone,
            @Field("lang") String lang,
            @Field("location") String location,
            @Field("os") String param11,
            @Field("osversion") String osversion,
            @Field("appversion") String appversion,
            @Field("skill") String skill,
            @Field("topic") String topic,
            @Field("code") String topicName,
            @Field("deviceDatetime") String deviceDatetime
    );

    /**
     * TopicName goes out as "message", topic as "code" and the e-mail body as "text".
     */
    @FormUrlEncoded
    @POST("./")
    Call<ResponseBody> sendMailNice(
            @Field("email") String email,
            @Field("token") String password,
            @Field("company") String company,
            @Field("phone") String phone,
            @Field("lang") String lang,
            @Field("location") String location,
            @Field("os") String param11,
            @Field("osversion") String osversion,
            @Field("appversion") String appversion,
            @Field("deviceDatetime") String deviceDatetime,
            @Field("code") String topic,
            @Field("message") String topicName,
            @Field("text") String text,
            @Field("family") String family,
            @Field("routing") String routing
    );

    /**
     * Sends token where checkLogin sends param3, and has no company field.
     */
    @FormUrlEncoded
    @POST("./")
    Call<LoginTable> checkLoginSSO(
            @Field("command") String command,
            @Field("param1") String param1,
            @Field("param2") String param2,
            @Field("token") String token,
            @Field("param7") String param7,
            @Field("param8") String param8,
            @Field("param9") String param9
    );

    /**
     * Sends eight fields and no token, so only what the caller passes in param1 to param3 can
     * identify the user.
     */
    @FormUrlEncoded
    @POST("./")
    Call<LoginTable> checkLogin(
            @Field("command") String command,
            @Field("param1") String param1,
            @Field("param2") String param2,
            @Field("param3") String param3,
            @Field("param7") String param7,
            @Field("param8") String param8,
            @Field("param9") String param9,
            @Field("company") String company
    );

    /**
     * Sends the same fields as checkLogin except that token replaces param3; form fields go out in
     * parameter order, so this body lists them in a different order.
     */
    @FormUrlEncoded
    @POST("./")
    Call<LoginTable> checkLoginWithToken(
            @Field("command") String command,
            @Field("token") String token,
            @Field("company") String company,
            @Field("param1") String param1,
            @Field("param2") String param2,
            @Field("param7") String param7,
            @Field("param8") String param8,
            @Field("param9") String param9
    );

    /**
     * The argument named email is sent as company.
     */
    @FormUrlEncoded
    @POST("./")
    Call<FeedTable> getFeeds(
            @Field("command") String command,
            @Field("param1") String param1,
            @Field("company") String email,
            @Field("lang") String lang,
            @Field("location") String location,
            @Field("token") String token
    );

    /**
     * Sends no token; getFeedsDetails sends the same command and param1 plus token.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("./")
    Call<FeedTable> getFeedDetails(
            @Field("command") String command,
            @Field("param1") String idFeed
    );

    /**
     * idFeed goes out as param1 alongside the token.
     */
    @FormUrlEncoded
    @POST("./")
    Call<FeedTable> getFeedsDetails(
            @Field("command") String command,
            @Field("param1") String idFeed,
            @Field("token") String token
    );

    /**
     * The argument named param1 is the command field and company goes out as param1; only these
     * two fields are sent, with no token.
     */
    @FormUrlEncoded
    @POST("./")
    Call<SSOTable> checkSSO(
            @Field("command") String param1,
            @Field("param1") String company
    );

    /**
     * param1 is sent as command, company as param1 and email as company.
     */
    @FormUrlEncoded
    @POST("./")
    Call<SliderTable> getSlider(
            @Field("command") String param1,
            @Field("param1") String company,
            @Field("company") String email,
            @Field("lang") String lang,
            @Field("token") String token
    );

    /**
     * The one call here that sets a header: gmsUser becomes the HTTP header gms_user, which
     * Retrofit leaves out when the value is null, and the other fields go out as form data.
     */
    @FormUrlEncoded
    @POST("./")
    Call<CallbackDialog> callbackChat(
            @Header("gms_user") String gmsUser,
            @Field("R_CUSTOMER") String param7,
            @Field("R_SERVICE_FAMILY") String param8,
            @Field("R_SERVICE") String param9,
            @Field("R_LANGUAGE") String lang,
            @Field("R_MOBILE") String param11,
            @Field("R_MOBILE_OS") String os,
            @Field("R_MOBILE_OS_V") String osversion,
            @Field("R_MOBILE_APP_V") String appversion,
            @Field("subject") String subject,
            @Field("notify_by") String notifyby,
            @Field("FirstName") String firstname,
            @Field("LastName") String lastname,
            @Field("PhoneNumber") String phone,
            @Field("EmailAddress") String email,
            @Field("R_LOCATION") String location
    );

    /**
     * Every name is shifted by one: the param1 argument is sent as command, param2 as param1, and
     * so on up to param5 as param4.
     */
    @FormUrlEncoded
    @POST("./")
    Call<CheckUrlBack> checkUrlBack(
            @Field("command") String param1,
            @Field("param1") String param2,
            @Field("param2") String param3,
            @Field("param3") String param4,
            @Field("param4") String param5
    );
}
