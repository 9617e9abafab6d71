/*
 * Decides which survey URL to offer when asked. The strategy is fixed at construction from the
 * session config: a custom survey URL wins over a plain survey URL, and with neither, every fetch
 * is skipped. fetch answers onSkipped until a ConnectedEvent has arrived. A delivered result
 * clears that flag again, so a second fetch in the same connection is skipped. The injected label
 * is passed to the strategy as the language.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.ConnectedEvent;

import java.net.MalformedURLException;
import java.net.URL;

import org.slf4j.Logger;

public class CustomerSurveyFetcher implements SurveyFetcher {

    private final Logger logger = InternalLoggerFactory.forClass(getClass());

    /**
     * Set by onConnected and cleared only when a survey result is delivered.
     */
    private boolean connected;
    private final Labeled settings;
    private SurveyStrategy strategy;

    @Inject
    public CustomerSurveyFetcher(CallbackDispatcher dispatcher, Labeled settings, @Assisted RemoteSessionConfig config) {
        this.settings = settings;
        if(config.getCustomSurveyUrl() != null) {
            strategy = new RemoteUrlStrategy(config.getCustomSurveyUrl(), dispatcher);
        } else if(config.getSurveyUrl() != null) {
            strategy = new StaticUrlStrategy(config.getSurveyUrl());
        } else {
            strategy = new NoSurveyStrategy();
        }
    }

    @Override
    public void fetch(SurveyCallback originalCallback) {
        // NoSurveyStrategy is never resolved from here, since it always reports itself
        // unavailable.
        if(!connected || !strategy.isAvailable()) {
            originalCallback.onSkipped();
            return;
        }

        // Only onResult clears the connected flag; a skip leaves it set, so a later fetch can try
        // again.
        strategy.resolve(new SurveyResultCallback() {
            @Override
            public void onSkipped() {
                originalCallback.onSkipped();
                logger.debug("Failed to fetch customer survey.");
            }

            @Override
            public void onResult(String resultUrl) {
                // Cleared before forwarding, so the survey is offered once per connection.
                connected = false;
                originalCallback.onResult(resultUrl);
            }
        }, settings.getLabel());
    }

    @Subscribe
    public void onConnected(ConnectedEvent event) {
        connected = true;
    }

    interface SurveyStrategy {
        boolean isAvailable();
        void resolve(SurveyResultCallback callback, String lang);
    }

    interface SurveyResultCallback {
        void onSkipped();
        void onResult(String url);
    }

    class NoSurveyStrategy implements SurveyStrategy {
        private NoSurveyStrategy() {}

        @Override
        public boolean isAvailable() {
            return false;
        }

        @Override
        public void resolve(SurveyResultCallback callback, String lang) {
            callback.onSkipped();
        }
    }

    class StaticUrlStrategy implements SurveyStrategy {

        private final String url;

        public StaticUrlStrategy(String url) {
            this.url = url;
        }

        @Override
        public void resolve(SurveyResultCallback callback, String lang) {
            // Only URLs whose host UrlHelper recognises get the language appended; other URLs are
            // returned unchanged. A malformed URL yields onSkipped and an error log instead of a
            // result.
            try {
                URL toHandle = new URL(this.url);
                if(UrlHelper.isRescueHost(toHandle)) {
                    callback.onResult(UrlHelper.appendLang(toHandle.toString(), lang));
                } else {
                    callback.onResult(this.url);
                }
            } catch (MalformedURLException e) {
                callback.onSkipped();
                CustomerSurveyFetcher.this.logger.error("Survey URL handling exception: {}", e);
            }
        }

        @Override
        public boolean isAvailable() {
            return true;
        }
    }

    class RemoteUrlStrategy implements SurveyStrategy {

        private final String url;
        private final CallbackDispatcher client;

        public RemoteUrlStrategy(String customSurveyUrl, CallbackDispatcher client) {
            this.url = customSurveyUrl;
            this.client = client;
        }

        @Override
        public void resolve(SurveyResultCallback callback, String lang) {
            // The language is appended before the request is dispatched through the
            // CallbackDispatcher. The trace is logged once dispatch returns, and the answer comes
            // back through the inner callback. A malformed URL skips without dispatching anything.
            try {
                URL rawCustomSurveyUrl = new URL(url);
                String surveyUrl = UrlHelper.appendLang(rawCustomSurveyUrl.toString(), lang);
                client.dispatch(new CallbackDispatcher.Callback2() {
                    @Override
                    public void onSuccess() {
                        callback.onSkipped();
                    }

                    @Override
                    public void onError(String errordescription) {
                        callback.onResult(errordescription);
                    }
                }, surveyUrl);
                CustomerSurveyFetcher.this.logger.trace("Fetching customer survey from request url: {}", surveyUrl);
            } catch (MalformedURLException e) {
                CustomerSurveyFetcher.this.logger.debug("Unable to enrich customer survey request url with language parameter.");
                callback.onSkipped();
            }
        }

        @Override
        public boolean isAvailable() {
            return true;
        }
    }

}
