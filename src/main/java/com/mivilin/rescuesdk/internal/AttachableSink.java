/*
 * A frame renderer that can also have another renderer attached to it.
 */
package com.mivilin.rescuesdk.internal;

public interface AttachableSink extends FrameRenderer {
    void attach(FrameRenderer renderer);
}
