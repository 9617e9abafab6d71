package com.mivilin.rescuesdk.api.ext;

import com.mivilin.rescuesdk.internal.ext.AudioStreamingModule;
import com.mivilin.rescuesdk.internal.ext.CameraStreamingModule;
import com.mivilin.rescuesdk.internal.ext.Requires;

/**
 * Extension responsible for muting/unmuting the recording of the microphone.
 */
@Requires({AudioStreamingModule.class, CameraStreamingModule.class})
public interface AudioStreamingExtension extends Extension {

    /**
     * Unmutes the microphone, the technician will be able to hear the local sounds
     */
    void unmuteRecording();

    /**
     * Mutes the microphone, the technician will not be able to hear the local sounds
     */
    void muteRecording();
}
