/*
 * HostnameVerifier that accepts a host only if its name ends with one of the configured names and
 * it also passes OkHttp's standard certificate host name check.
 */
package com.mivilin.rescuesdk.internal;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

public class DomainHostnameVerifier implements HostnameVerifier {
    private final StringArrayProvider settings;

    public DomainHostnameVerifier(StringArrayProvider settings) {
        this.settings = settings;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        // The names are fetched on every verification, so later changes in the provider take
        // effect without rebuilding the verifier.
        String[] allowedNames = this.settings.getNames();
        int count = allowedNames.length;

        for (int i = 0; i < count; ++i) {
            String allowedName = allowedNames[i];
            // The first suffix match hands the decision entirely to OkHostnameVerifier; an empty
            // list rejects every host.
            if (host.endsWith(allowedName)) {
                return OkHostnameVerifier.INSTANCE.verify(host, session);
            }
        }

        return false;
    }
}
