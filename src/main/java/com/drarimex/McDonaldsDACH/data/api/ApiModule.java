package com.drarimex.McDonaldsDACH.data.api;

import android.content.SharedPreferences;

import com.drarimex.McDonaldsDACH.data.retrofit.GmsEndpoint;
import com.google.gson.Gson;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the Genesys server. SharedPreferences, OkHttpClient and Gson come from
 * AppModule.
 */
@Module
public class ApiModule {
    @Provides
    @Singleton
    GmsEndpoint provideEndpoint(SharedPreferences sharedPreferences) {
        return new GmsEndpoint(sharedPreferences);
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(GmsEndpoint endpoint, OkHttpClient client, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(endpoint.getUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    @Provides
    @Singleton
    ChatService provideChatService(Retrofit retrofit) {
        return retrofit.create(ChatService.class);
    }

    @Provides
    @Singleton
    CallbackService provideCallbackService(Retrofit retrofit) {
        return retrofit.create(CallbackService.class);
    }
}
