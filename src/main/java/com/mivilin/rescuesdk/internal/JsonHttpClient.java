/*
 * Sends an asynchronous JSON GET and parses the body with Gson as SurveyInfo. A parsed survey URL
 * is passed to callback.onError. Every other outcome calls onSuccess with no argument: a
 * non-success status, a parse or read error, or a network failure.
 */
package com.mivilin.rescuesdk.internal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.inject.Inject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class JsonHttpClient implements CallbackDispatcher {

    private final OkHttpClient httpClient;

    private final Gson gson;

    @Inject
    public JsonHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
        // One Gson instance is built per client and reused for every response.
        gson = new GsonBuilder().create();
    }

    /**
     * OkHttp's url() throws IllegalArgumentException for a malformed URL, so that error reaches
     * the caller of dispatch before anything is enqueued.
     */
    private static Request buildRequest(String url) {
        return new Request.Builder()
                .url(url)
                .get()
                .addHeader("Accept", "application/json")
                .build();
    }

    @Override
    public void dispatch(Callback2 callback, String surveyApiUrl) {
        Request req = buildRequest(surveyApiUrl);
        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks below run off
        // the caller's thread.
        httpClient.newCall(req).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response != null && response.isSuccessful()) {
                    try {
                        // string() reads and closes the body. An empty body makes Gson return
                        // null, so getSurveyUrl throws and the catch falls back to onSuccess.
                        SurveyInfo surveyInfo = parseResponse(response.body().string());
                        callback.onError(surveyInfo.getSurveyUrl());
                    } catch (Exception e) {
                        callback.onSuccess();
                    }
                } else {
                    if (response != null) {
                        // Closing the unread response releases its connection back to OkHttp.
                        response.close();
                    }
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onSuccess();
            }
        });
    }

    private SurveyInfo parseResponse(String content) {
        return gson.fromJson(content, SurveyInfo.class);
    }

}
