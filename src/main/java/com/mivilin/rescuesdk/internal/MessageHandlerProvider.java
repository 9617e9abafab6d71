/*
 * Maps each message type to the visitor that handles it for a given session handler.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Map;

interface MessageHandlerProvider {

    Map<Class<? extends NameProvider>, Visitor<? extends NameProvider>> handlersFor(SessionHandler handler);
}
