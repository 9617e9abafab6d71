/*
 * Adds nothing and behaves exactly like DefaultSessionHandler.
 */
package com.mivilin.rescuesdk.internal;

public class ExtendedSessionHandler extends DefaultSessionHandler {

}
