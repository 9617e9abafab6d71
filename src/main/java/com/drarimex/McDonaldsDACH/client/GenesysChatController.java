package com.drarimex.McDonaldsDACH.client;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import javax.inject.Inject;

import connection.HttpClient;

/**
 * Chat controller of the chat screens, injected into BaseChat.
 */
public class GenesysChatController {
    private final SharedPreferences sharedPreferences;
    private final HttpClient httpClient;
    private final Gson gson;

    @Inject
    public GenesysChatController(SharedPreferences sharedPreferences, HttpClient httpClient,
                                 Gson gson) {
        this.sharedPreferences = sharedPreferences;
        this.httpClient = httpClient;
        this.gson = gson;
    }
}
