package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.os.ConditionVariable;

import com.google.inject.Provider;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.SessionClosedByUserEvent;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

/**
 * Asks the user for EULA and consent approval through a connecting event and waits for the answer.
 */

public final class SessionConnector3 implements Filter {
    /**
     * Both prompts read and write the same preferences file.
     */
    private static final String PREFERENCES_NAME = "com.mivilin.rescuesdk.preferences";

    private final Provider<Session> sessionProvider;
    private final Context context;
    private final EventDispatcher eventDispatcher;
    private final ExecutorService executor;
    private final String deviceId;
    private final ResourceLoader reporter;

    /**
     * Never closed, so once it is opened any later block() returns at once with the last result.
     */
    private ConditionVariable latch = new ConditionVariable();
    private boolean result;
    private RemoteSessionConfig settings;


    @Inject
    public SessionConnector3(Provider<Session> sessionProvider,
                             Context context,
                             EventDispatcher eventDispatcher,
                             ExecutorService executorService,
                             Labeled labeled,
                             ResourceLoader reporter) {
        this.sessionProvider = sessionProvider;
        this.context = context;
        this.eventDispatcher = eventDispatcher;
        this.executor = executorService;
        this.deviceId = labeled.getLabel();
        this.reporter = reporter;
    }


    private void dispatchConnecting(ConsentPrompt prefs, EulaPrompt eula) {
        CompositeController ui = new CompositeController(eula, prefs, new SessionCallback());
        eventDispatcher.dispatch(new ConnectingDetailsEvent(ui, sessionProvider.get()));
    }


    private void setResult(boolean ready) {
        // The result is set before open(), so the woken matches call sees it.
        result = ready;
        latch.open();
    }

    /**
     * Requires settings, which matches assigns first.
     */
    private EulaPrompt createSessionStore() {
        EulaPreferences store = new EulaPreferences(context, PREFERENCES_NAME);
        String callingOrganization = settings.getCompanyId();
        EulaPrompt eula = new EulaPrompt(store, callingOrganization, deviceId);
        eula.setAccepted(settings.isLmiEulaDisabled());
        return eula;
    }

    private ConsentPrompt createConnectionPrefs() {
        EulaPreferences store = new EulaPreferences(context, PREFERENCES_NAME);
        ConsentPrompt prefs = new ConsentPrompt(store);
        prefs.setConsentRequired(settings.getDisplayTermsOfService() != PromptPolicy.NEVER);
        prefs.setConsentMessage(settings.getTermsOfServiceUrl());
        prefs.setConsentTitle(settings.getTitle());
        return prefs;
    }

    /**
     * Blocks the calling thread until SessionCallback or release() opens the latch, unless there
     * is nothing to ask.
     */
    @Override
    public boolean matches(RemoteSessionConfig settings) {
        this.settings = settings;
        ConsentPrompt prefs = createConnectionPrefs();
        EulaPrompt eula = createSessionStore();

        // If there is nothing to ask the user, accept immediately.
        if (!eula.needsEula() && !prefs.shouldPrompt()) {
            return true;
        } else {
            dispatchConnecting(prefs, eula);
            latch.block();
            return result;
        }
    }

    /**
     * Wakes matches without setting a result. It then returns the last value, which is false if
     * none was set.
     */
    public void release() {
        latch.open();
    }


    final class SessionCallback implements Lifecycle {

        private SessionCallback() {
        }

        @Override
        public void start() {
            // The connecting event is dispatched first. The accept result is set later on the
            // executor.
            eventDispatcher.dispatch(new SessionConnectingEvent(sessionProvider.get()));
            executor.execute(SessionCallback.this::markAccepted);
        }

        @Override
        public void stop() {
            eventDispatcher.dispatch(new SessionClosedByUserEvent(sessionProvider.get()));
            // false is set at once, so matches returns without waiting for the cleanup queued
            // next.
            setResult(false);
            executor.execute(SessionCallback.this::onSessionFinished);
        }


        private void onSessionFinished() {
            new DeleteTask(settings.getEulaDeclineUrl(), reporter).run();
            eventDispatcher.dispatch(new SessionDisconnectedEvent(sessionProvider.get()));
        }

        private void markAccepted() {
            setResult(true);
        }
    }
}
