/*
 * Appends "gatewaylist" to the store's SupportedFeatures entry and returns the same store it
 * received.
 */
package com.mivilin.rescuesdk.internal;

public class SupportedFeaturesConfigurer implements MessageInterceptor {

    @Override
    public JsonStore intercept(JsonStore store) {

        JsonStore.Editor editor = store.editorFor("SupportedFeatures");
        editor.append("gatewaylist");

        return store;
    }
}
