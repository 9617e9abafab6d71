package com.mivilin.rescuesdk.internal;

/**
 * Reports the media state of the device to the technician: the frame size and each start, stop,
 * pause and hold change. ControlMessageSender sends each call as one control packet.
 */
public interface MediaSources {
    void sendResolution(int width, int height);

    void sendStart();

    void sendStop();

    void sendPause();

    void sendRequestControl();

    void sendRelease();

    void sendReset();

    void sendPutOnHold();

    void sendCancel();

    void sendBlank();

    void sendDismiss();
}
