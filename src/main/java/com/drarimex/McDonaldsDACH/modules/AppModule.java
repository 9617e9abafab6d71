package com.drarimex.McDonaldsDACH.modules;

import android.content.SharedPreferences;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.data.api.pojo.TranscriptEntry;
import com.drarimex.McDonaldsDACH.data.gson.TranscriptEntryTypeAdapter;
import com.drarimex.McDonaldsDACH.rest.KeyPinStore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Singleton;

import connection.HttpClient;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

/**
 * App-wide objects of the chat and callback graph.
 */
@Module
public class AppModule {
    private final App app;

    public AppModule(App app) {
        this.app = app;
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences() {
        return app.getPreferences();
    }

    /**
     * Reads chat transcripts through TranscriptEntryTypeAdapter.
     */
    @Provides
    @Singleton
    Gson provideGson() {
        return new GsonBuilder()
                .registerTypeAdapter(TranscriptEntry.class, new TranscriptEntryTypeAdapter())
                .create();
    }

    /**
     * Like RestClient's client, it trusts only the certificates loaded by KeyPinStore.
     */
    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        KeyPinStore keyPinStore = KeyPinStore.getInstance(app.getApplicationContext());
        return new OkHttpClient.Builder()
                .sslSocketFactory(keyPinStore.getContext().getSocketFactory(),
                        keyPinStore.getX509TrustManager())
                .build();
    }

    @Provides
    @Singleton
    HttpClient provideHttpClient() {
        return new HttpClient();
    }
}
