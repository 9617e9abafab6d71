/*
 * Declares one no-argument play() method that implementers use to start playback on request.
 */
package com.drarimex.McDonaldsDACH.interfaces;

public interface IVideoSupport {
    void play();
}
