/*
 * Exposes payload visitors, processes through a Controller and can be stopped.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Set;

import belsaTro.Payload;

public interface PayloadHandler {
    Set<Payload.Visitor> getVisitors();
    void process(Controller controller);
    void stop();
}
