/*
 * Tracks whether an EULA still needs acceptance by combining a local flag with the owner's stored
 * state, and builds the text's URL from the customer code and the language.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

public class EulaPrompt {
    private static final String EULA_URL_FORMAT = "http://%s/Customer/MobileEULAText.aspx?language=%s";
    private EulaPreferences owner;
    private boolean accepted;
    private String url;

    public EulaPrompt(EulaPreferences owner, String customerCode, String language) {
        this.owner = owner;
        url = String.format(Locale.US, EULA_URL_FORMAT, customerCode, language);
    }

    public boolean needsEula() {
        // Local acceptance wins; the owner is consulted only while the flag is false.
        if (accepted) return false;
        return !owner.isAccepted();
    }

    public void showEula() {
        owner.accept();
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public String getUrl() {
        return url;
    }
}
