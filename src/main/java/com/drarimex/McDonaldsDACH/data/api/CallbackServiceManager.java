package com.drarimex.McDonaldsDACH.data.api;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.drarimex.McDonaldsDACH.data.api.pojo.CallbackRequest;
import com.drarimex.McDonaldsDACH.data.events.callback.CallbackCancelDoneEvent;
import com.drarimex.McDonaldsDACH.data.events.callback.CallbackUpdateDoneEvent;
import com.drarimex.McDonaldsDACH.data.retrofit.GmsEndpoint;
import com.drarimex.McDonaldsDACH.utils.Log;
import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bus.MessageBus;

/**
 * Cancels or reschedules a callback and tells the bus when the server has answered. App registers
 * it on the bus next to ChatServiceManager.
 */
@Singleton
public class CallbackServiceManager {
    private final CallbackService callbackService;
    private final GmsEndpoint gmsEndpoint;
    private final OkHttpClient httpClient;
    private final Gson gson;
    private final SharedPreferences sharedPreferences;
    private final MessageBus bus;

    @Inject
    public CallbackServiceManager(CallbackService callbackService, GmsEndpoint gmsEndpoint,
                                  OkHttpClient httpClient, Gson gson,
                                  SharedPreferences sharedPreferences) {
        this.callbackService = callbackService;
        this.gmsEndpoint = gmsEndpoint;
        this.httpClient = httpClient;
        this.gson = gson;
        this.sharedPreferences = sharedPreferences;
        // Like ChatServiceManager, replies go to the process-wide bus.
        this.bus = MessageBus.getInstance();
    }

    /**
     * The callback is addressed as its URL plus "/" plus its id plus "/".
     */
    private static String callbackUrl(CallbackRequest request) {
        return request.getUrl() + "/" + request.getId() + "/";
    }

    /**
     * Moves the callback to request.getDesiredTime(); posts CallbackUpdateDoneEvent when the server
     * has done it.
     */
    public void updateCallback(CallbackRequest request) {
        callbackService.updateCallback(callbackUrl(request), request.getDesiredTime())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call,
                                           @NonNull Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            bus.post(new CallbackUpdateDoneEvent());
                        } else {
                            Log.logWarning("CallbackServiceManager", "Unknown error 21");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call,
                                          @NonNull Throwable t) {
                        Log.logWarning("CallbackServiceManager", "Unknown error 21");
                    }
                });
    }

    /**
     * Cancels the callback; posts CallbackCancelDoneEvent when the server has done it.
     */
    public void cancelCallback(CallbackRequest request) {
        callbackService.cancelCallback(callbackUrl(request))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call,
                                           @NonNull Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            bus.post(new CallbackCancelDoneEvent());
                        } else {
                            Log.logWarning("CallbackServiceManager", "Unknown error 22");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call,
                                          @NonNull Throwable t) {
                        Log.logWarning("CallbackServiceManager", "Unknown error 22");
                    }
                });
    }
}
