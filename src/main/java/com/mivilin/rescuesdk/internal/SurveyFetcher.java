/*
 * Fetches a survey URL into a callback that gets a URL or a skip; the factory makes one per
 * config.
 */
package com.mivilin.rescuesdk.internal;

public interface SurveyFetcher {
    void fetch(SurveyCallback surveyCallback);

    interface SurveyFetcherFactory {
        SurveyFetcher create(RemoteSessionConfig config);
    }

    interface SurveyCallback {
        void onSkipped();
        void onResult(String url);
    }
}
