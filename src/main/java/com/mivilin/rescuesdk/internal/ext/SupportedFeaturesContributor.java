/*
 * Adds "video" to the SupportedFeatures entry of every JsonStore it intercepts and passes that
 * same modified store on.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.mivilin.rescuesdk.internal.JsonStore;
import com.mivilin.rescuesdk.internal.MessageInterceptor;

public class SupportedFeaturesContributor implements MessageInterceptor {
    @Override
    public JsonStore intercept(JsonStore store) {
        store.editorFor("SupportedFeatures").append("video");
        return store;
    }
}
