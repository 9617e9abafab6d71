package com.drarimex.McDonaldsDACH.rest;

import com.drarimex.McDonaldsDACH.App;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Class to get the retrofit instance
 */

public class RestClient {
    public static final String ENDPOINT = "/RemoteAPI.aspx/";
    public static final String URL = "https://eu.support-portal.example";
    public static final String BASE_URL = URL + ENDPOINT;

    private final RestInterface restInterface;

    /**
     * Create a RestClient, pulling the URL out of {@link #getUrlFromPrefs()}.
     */
    public RestClient() {
        this(getUrlFromPrefs());
    }

    /**
     * A stored "remoteURL" preference overrides the default. A missing or empty value falls back
     * to BASE_URL.
     */
    private static String getUrlFromPrefs() {
        final String url = App.app.getPreferences().getString("remoteURL", BASE_URL);
        return !url.equals("") ? url : BASE_URL;
    }

    /**
     * Constructor of the class
     *
     * @param baseURL the base URL of the remote API
     */
    public RestClient(String baseURL) {
        if (!baseURL.endsWith("/")) {
            baseURL += "/";
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        KeyPinStore keyPinStore = KeyPinStore.getInstance(App.app.getApplicationContext());
        // Connections made by this client trust only the certificates loaded by KeyPinStore.
        builder.sslSocketFactory(keyPinStore.getContext().getSocketFactory(), keyPinStore.getX509TrustManager());


        // Dates are read and written as year-month-day, a space, then 24-hour time, for example
        // "yyyy-MM-dd HH:mm:ss".
        final Gson gson = new GsonBuilder().serializeNulls().setDateFormat("yyyy'-'MM'-'dd' 'HH':'mm':'ss")
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        restInterface = retrofit.create(RestInterface.class);
    }

    /**
     * Get the API retrofit interface
     *
     * @return The restInterface with all the api calls
     */
    public RestInterface apiInterface() {
        return this.restInterface;
    }
}
