/*
 * A connection whose disconnect waits for a customer survey check. onDisconnect schedules a task
 * on the executor that asks the SurveyFetcher for a link and stores the link, or an empty string
 * when the survey is skipped. Only after storing the value does the task notify disconnect
 * listeners. getSurveyLink returns the value stored by the last check, which is empty before any
 * check has run.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.util.concurrent.Executor;

import org.slf4j.Logger;

public class SurveyGate extends AbstractConnection {

    private final Logger logger = InternalLoggerFactory.forClass(Logger.class);

    private final Executor executor;
    private final SurveyFetcher surveyService;

    /**
     * An empty string means no survey, both before the first check and after a skipped one.
     */
    private String surveyLink = "";

    @Inject
    public SurveyGate(SurveyFetcher surveyService, Executor executor) {
        this.surveyService = surveyService;
        this.executor = executor;
    }

    @Override
    protected void onDisconnect() {
        logger.debug("Checking for customer survey.");
        // The fetch is started from the executor, so onDisconnect returns before the check
        // completes.
        executor.execute(new SurveyCheckTask());
    }

    public String getSurveyLink() {
        return surveyLink;
    }

    class SurveyCheckTask implements Runnable {
        private SurveyCheckTask() {}

        @Override
        public void run() {
            surveyService.fetch(new SurveyFetcher.SurveyCallback() {
                @Override
                public void onResult(String link) {
                    // The link is stored before notifying, so close listeners such as
                    // SessionConnector's read the new value.
                    surveyLink = link;

                    logger.debug("Customer survey link acquired.");
                    notifyDisconnected();
                }

                @Override
                public void onSkipped() {
                    surveyLink = "";

                    logger.debug("No customer survey is required.");
                    notifyDisconnected();
                }
            });

        }
    }

}
