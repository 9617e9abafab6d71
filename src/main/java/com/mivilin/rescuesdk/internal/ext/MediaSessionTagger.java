/*
 * Sets the mediaSession field of each intercepted message to "1" and returns the same JsonStore it
 * was given.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.mivilin.rescuesdk.internal.JsonStore;
import com.mivilin.rescuesdk.internal.MessageInterceptor;

class MediaSessionTagger implements MessageInterceptor {

    @Override
    public JsonStore intercept(JsonStore message) {
        message.editorFor("mediaSession")
                .set("1");

        return message;
    }
}
