/*
 * Creates the session control for a session manager and a remote configuration.
 */
package com.mivilin.rescuesdk.internal;

public interface CallFactory {

    SessionControl create(SessionManager sessionTaskCreator, RemoteSessionConfig config);

}
