/*
 * Retrofit converter factory for JSON bodies. For a request, the object is turned into a Gson tree
 * and wrapped in a JsonStore. That store is handed to every injected MessageInterceptor, and the
 * result is sent with a JSON media type. Responses are decoded by a default GsonConverterFactory,
 * which does not use the injected Gson.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class JsonBodyConverterFactory extends Converter.Factory {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private final Set<MessageInterceptor> serializers;
    private final com.google.gson.Gson gson;

    @Inject
    public JsonBodyConverterFactory(Set<MessageInterceptor> serializers, com.google.gson.Gson gson) {
        this.serializers = serializers;
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] annotations1, Retrofit retrofit) {
        // Returned whatever the declared type is, and it takes a SessionTypeInfo. Gson's
        // getAsJsonObject throws IllegalStateException if that object does not serialise to a JSON
        // object.
        return new Converter<SessionTypeInfo, RequestBody>() {
            @Override
            public RequestBody convert(SessionTypeInfo sessionTypeInfo) throws IOException {
                com.google.gson.JsonObject jsonElement = gson.toJsonTree(sessionTypeInfo).getAsJsonObject();
                JsonStore jsonStore = new JsonStore(jsonElement);
                Iterator<MessageInterceptor> interceptors = serializers.iterator();
                // All interceptors share one JsonStore, so the next one sees what an earlier one
                // did; their order is the set's iteration order.
                while (interceptors.hasNext()) {
                    MessageInterceptor interceptor = interceptors.next();
                    interceptor.intercept(jsonStore);
                }
                String jsonString = jsonStore.toJsonString();
                // The media type is set here; the bytes come from String.getBytes() with no
                // charset argument.
                return RequestBody.create(JSON_MEDIA_TYPE, jsonString.getBytes());
            }
        };
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A new default factory is made on each call, so settings on the injected gson do not
        // apply to responses.
        return GsonConverterFactory.create().responseBodyConverter(type, annotations, retrofit);

    }
}
