package com.mivilin.rescuesdk.internal;

/**
 * Asks for the user's consent when the session requires it. A given consent is kept in the
 * preferences, so the user is asked only once.
 */
public class ConsentPrompt implements PermissionPrompt {
    private final EulaPreferences store;
    private boolean consentRequired;
    private String consentMessage;
    private String consentTitle;

    public ConsentPrompt(EulaPreferences store) {
        this.store = store;
    }

    public void setConsentRequired(boolean consentRequired) {
        this.consentRequired = consentRequired;
    }

    public void setConsentMessage(String consentMessage) {
        this.consentMessage = consentMessage;
    }

    public void setConsentTitle(String consentTitle) {
        this.consentTitle = consentTitle;
    }

    /**
     * True while consent is required and not yet stored.
     */
    public boolean shouldPrompt() {
        return consentRequired && !store.isAccepted();
    }

    @Override
    public boolean needsPermissions() {
        return shouldPrompt();
    }

    /**
     * Records the consent in the preferences.
     */
    @Override
    public void requestPermissions() {
        store.accept();
    }

    /**
     * Nothing is stored, so the user is asked again next time.
     */
    @Override
    public void dismiss() {
    }
}
