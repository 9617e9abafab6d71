/*
 * Holds the privacy-policy address as a constant behind a static getter.
 */
package com.mivilin.rescuesdk.internal;

public abstract class PrivacyPolicy {
    private final static String PRIVACY_URL = "https://www.vendor.example/legal/privacy";

    public static String getPrivacyUrl() {
        return PRIVACY_URL;
    }
}
