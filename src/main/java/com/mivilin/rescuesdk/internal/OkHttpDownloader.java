/*
 * Downloads a URL's whole body into memory with a blocking OkHttp call, asking for an uncached,
 * kept-alive connection. All failures surface as IOException.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.io.IOException;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloader implements ResourceLoader {
    private final OkHttpClient okHttpClient;

    @Inject
    public OkHttpDownloader(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    private static Request buildRequest(URL url) {
        okhttp3.Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        return requestBuilder
                .addHeader("Pragma", "no-cache")
                .addHeader("Connection", "Keep-Alive")
                .build();
    }

    @Override
    public byte[] download(URL url) throws IOException {
        Request request;
        Response response;
        request = buildRequest(url);
        response = okHttpClient.newCall(request).execute();
        // Any status outside 200 to 299 closes the response and throws with the status code, for
        // example "Unexpected HTTP status 404".
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected HTTP status " + response.code());
        }
        if (response.body() == null) {
            throw new IOException("OkHttp response body was null!");
        }
        // Reads the entire body in one go, so the whole payload is held in memory.
        return response.body().bytes();
    }

    @Override
    public byte[] download(String url) throws IOException {
        // A malformed string throws MalformedURLException, which is itself an IOException.
        return download(new URL(url));
    }
}
