package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the session has closed.
 */
public class DisconnectedEvent extends ConnectionStateEvent {
    private final String surveyLink;

    public DisconnectedEvent(Session session) {
        this(session, null);
    }

    /**
     * @param session    the closed session
     * @param surveyLink the address of the customer survey, or null
     */
    public DisconnectedEvent(Session session, String surveyLink) {
        super(session);
        this.surveyLink = surveyLink;
    }

    /**
     * @return the address of the customer survey of the session, or null if there is none
     */
    public String getSurveyLink() {
        return surveyLink;
    }
}
