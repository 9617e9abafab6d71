/*
 * Stores EULA acceptance as boolean flags in the "EULA_PREFS" preference store. accept and
 * isAccepted use the key given at construction, and the other methods use a key passed per call. A
 * key that was never written reads as not accepted.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;

public class EulaPreferences extends PrefStore {

    private static final String PREFS_NAME = "EULA_PREFS";

    private String eulaKey;

    public EulaPreferences(Context context, String eulaKey) {
        super(context, PREFS_NAME);
        this.eulaKey = eulaKey;
    }

    /**
     * The parameter shadows the field, so this writes the key passed in, not the one given to the
     * constructor.
     */
    public void setAccepted(String eulaKey) {
        putBoolean(eulaKey, true);
    }

    public void setDeclined(String eulaKey) {
        putBoolean(eulaKey, false);
    }

    public boolean isAcceptedFor(String eulaKey) {
        return getBoolean(eulaKey, false);
    }

    public void accept() {
        putBoolean(this.eulaKey, true);
    }

    public boolean isAccepted() {
        return getBoolean(this.eulaKey, false);
    }
}
