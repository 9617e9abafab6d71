/*
 * Stand-in for the WebRTC camera stack (org.webrtc_lmi, a renamed WebRTC fork), which this build cannot have.
 * Only the members the SDK calls are here.
 */
package org.webrtc_lmi;

/**
 * Switches the torch of the camera in use (its name in the fork is not known; the SDK calls it a_2, with the
 * methods iu and iv).
 */
public interface a_2 {

    /**
     * Turns the torch on.
     */
    void iu();

    /**
     * Turns the torch off.
     */
    void iv();
}
