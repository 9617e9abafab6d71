package com.drarimex.McDonaldsDACH.data.retrofit;

import android.content.SharedPreferences;

import com.drarimex.McDonaldsDACH.App;

/**
 * Base URL of the Genesys Mobile Services server for ChatService and CallbackService: the
 * "url_genesys" preference saved at login, or, when the login gave none, the root and port of the
 * chat service definition that LoginManager stores on App before it calls App.initApp().
 */
public class GmsEndpoint {
    private final String url;

    public GmsEndpoint(SharedPreferences preferences) {
        String url = preferences.getString("url_genesys", "");
        if (url == null || url.isEmpty()) {
            String port = App.instance.chatPort;
            url = App.instance.chatRoot + (port == null || port.isEmpty() ? "" : ":" + port);
        }
        // Retrofit needs a base URL that ends with a slash.
        this.url = url.endsWith("/") ? url : url + "/";
    }

    public String getUrl() {
        return url;
    }
}
