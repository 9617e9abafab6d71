/*
 * Carries the MessageSender that ActiveSessionState stores when the session becomes ready; the
 * sender is fixed at construction.
 */
package com.mivilin.rescuesdk.internal;

public class SessionReadyEvent
    extends DefaultSessionHandler
{

    final MessageSender session;

    public SessionReadyEvent(MessageSender session)
    {
        this.session = session;
    }

    public MessageSender getSession()
    {
        return session;
    }
}
