/*
 * Builds a language tag from the locale of the context's current configuration.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;

import com.google.inject.Inject;

import java.util.Locale;

public class LanguageTagProvider implements Labeled {
    private final Context context;

    @Inject
    public LanguageTagProvider(Context context) {
        this.context =context;
    }

    @Override
    public String getLabel() {
        final Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Example: language "en" with country "US" gives "en-us"; an empty country gives just
        // "en".
        if (!country.contentEquals("")) {
            country = country.toLowerCase(Locale.US);
            return language + "-" + country;
        } else {
            return language;
        }
    }
}
