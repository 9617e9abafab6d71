package com.mivilin.mediaclientlibjava;

/**
 * The media client library: creates media sessions and lists the video capture devices.
 */
public interface MediaClientLib {

    /**
     * Creates a media session whose signalling goes through the given network.
     *
     * @return the session, or null if it could not be created
     */
    MediaSession createMSMMediaSession(Network network, SessionFeatures sessionFeatures, AudioOptions audioOptions,
                                       String logPrefix);

    /**
     * @return the video capture devices the library knows, or null
     */
    IVideoCaptureDevice[] getVideoCaptureDevices();

    /**
     * Releases the library; it must not be used afterwards.
     */
    void release();
}
