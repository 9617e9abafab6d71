/*
 * Answers a proxy challenge from OkHttp once with Basic credentials from Credentials2. It returns
 * null, which stops OkHttp retrying, when the challenged request already carried credentials or
 * none are available.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.slf4j.Logger;

public class ProxyAuthenticator implements Authenticator {

    private final Logger log = ExternalLoggerFactory.forClass(ProxyAuthenticator.class);

    private final Credentials2 credentials;

    public ProxyAuthenticator(Credentials2 credentials) {
        this.credentials = credentials;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // If we have already failed to authenticate, give up.
        if (response.request().header("Proxy-Authorization") != null) {
            log.error("Authentication failed. Give up; we have already failed to authenticate.");
            // Returning null makes OkHttp give up and return the challenge response to the caller.
            return null;
        }

        String username = credentials.getUsername();
        String password = credentials.getPassword();

        // Both values must be non-null to retry.
        if (username != null && password != null) {
            // Credentials.basic encodes username:password in Base64 after "Basic "; the rebuilt
            // request keeps everything else from the challenged one.
            String credential = Credentials.basic(username, password);
            return response.request().newBuilder().header("Proxy-Authorization", credential).build();
        } else {
            log.error("Authentication failed. Failed to get credential so give up");
            return null;
        }
    }
}
