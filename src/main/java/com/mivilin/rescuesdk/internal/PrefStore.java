/*
 * Thin wrapper over Android SharedPreferences for boolean, int and string values. They are stored
 * in a private preferences file named with the shared prefix plus the given name. Each call
 * fetches the SharedPreferences object again. Getters return the supplied default when the key is
 * absent. Writes use apply, so later reads in this process see them at once, while saving to disk
 * happens in the background.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * All files are named with the shared prefix, for example "x" becomes "com.mivilin.rescuesdk.x".
 */
public class PrefStore
{
    private static final String PREFIX = "com.mivilin.rescuesdk.";

    private Context context;
    private String name;

    public PrefStore(Context context, String name)
    {
        this.context = context;
        this.name = PREFIX + name;
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        SharedPreferences settings = getPreferences();
        // The contains check returns the default for a missing key. A key stored with another type
        // still makes SharedPreferences.getBoolean throw ClassCastException.
        return !settings.contains(name) ? defaultValue : settings.getBoolean(name, defaultValue);
    }
    public void putBoolean(String name, boolean boolValue) {
        SharedPreferences settings = getPreferences();
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(name, boolValue);
        // Commit the edits!
        editor.apply();
    }

    public int getInt(String name, int intValue) {
        SharedPreferences settings = getPreferences();
        // Absent key gives the supplied value, e.g. getInt("k", 5) returns 5 until "k" is written.
        return !settings.contains(name) ? intValue : settings.getInt(name, intValue);
    }

    public String getString(String name, String defValue)
    {
        SharedPreferences settings = getPreferences();
        return !settings.contains(name) ? defValue : settings.getString(name, defValue);
    }
    public void putInt(String name, int intValue) {
        SharedPreferences settings = getPreferences();
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(name, intValue);
        editor.apply();
    }

    public void putString(String name, String value)
    {
        SharedPreferences settings = getPreferences();
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(name, value);
        editor.apply();
    }

    /**
     * With a null name it falls back to the app's default shared preferences; otherwise it opens
     * the named file in MODE_PRIVATE.
     */
    SharedPreferences getPreferences() {
        SharedPreferences settings;
        if (name == null) {
            settings = PreferenceManager .getDefaultSharedPreferences(context);
        } else {
            settings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return settings;
    }
}
