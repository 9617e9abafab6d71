/*
 * Contract for switching a flash on and off, querying whether it is on and setting a media sources
 * listener.
 */
package com.mivilin.rescuesdk.internal;

public interface FlashController {
    boolean isFlashOn();

    void setListener(MediaSources listener);

    void flashOff();

    void flashOn();
}
