/*
 * Turns a network exception into a reason object and publishes it for the session as a
 * NetworkErrorEvent. The reason is chosen from the exception's text. It is a generic
 * SessionException by default, SerialBaseHolder when the text mentions SSLHandshakeException, and
 * CertificateErrors when the text also carries the certificate validation-time message.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.NetworkErrorEvent;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class NetworkErrorReporter {
    private EventDispatcher dispatcher;
    private final Session session;

    @Inject
    public NetworkErrorReporter(EventDispatcher dispatcher, Session session) {
        this.dispatcher = dispatcher;
        this.session = session;
    }

    public void report(Exception e) {
        SessionException exceptionWithReason = new SessionException();

        if (RegexUtils.findMatcher(Pattern.compile(".*javax.net.ssl.SSLHandshakeException.*"), e.toString()) != null) {
            exceptionWithReason = new SerialBaseHolder();

            // Checked only after an SSLHandshakeException match, so the certificate-time text on
            // its own leaves the generic reason.
            if (RegexUtils.findMatcher(Pattern.compile("Could not validate certificate: current time.*validation time.*"), e.toString()) != null) {
                exceptionWithReason = new CertificateErrors();
            }
        }

        dispatcher.dispatch(new NetworkErrorEvent(session, exceptionWithReason));
    }
}
