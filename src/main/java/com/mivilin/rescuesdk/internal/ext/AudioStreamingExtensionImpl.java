/*
 * Exposes recording mute and unmute to SDK callers by forwarding each call to the
 * SessionController held in an injected Resource. Each call registers a whenAvailable callback, so
 * the work runs on the session the Resource supplies and no session reference is kept here.
 * getDescriptor returns the static EnableFlag for this extension.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.ext.AudioStreamingExtension;
import com.mivilin.rescuesdk.internal.Enableable;
import com.mivilin.rescuesdk.internal.EnableFlag;
import com.mivilin.rescuesdk.internal.Resource;
import com.mivilin.rescuesdk.internal.SessionController;

public class AudioStreamingExtensionImpl implements AudioStreamingExtension {
    /**
     * Static, so every instance of this class returns the same flag object.
     */
    public static final EnableFlag descriptor = new EnableFlag();

    private Resource<SessionController> sessionProvider;

    @Inject
    public AudioStreamingExtensionImpl(Resource<SessionController> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public Enableable getDescriptor() {
        return descriptor;
    }

    @Override
    public void muteRecording() {
        // whenAvailable, so a call made before a session exists does nothing. This class keeps no
        // mute state to apply later.
        sessionProvider.whenAvailable(new Resource.Callback<SessionController>() {
            @Override
            public void onAvailable(SessionController sessionController) {
                sessionController.muteRecording();
            }
        });
    }

    @Override
    public void unmuteRecording() {
        // Mirrors muteRecording through whenAvailable; with no stored state, mute and unmute are
        // independent requests.
        sessionProvider.whenAvailable(new Resource.Callback<SessionController>() {
            @Override
            public void onAvailable(SessionController sessionController) {
                sessionController.unmuteRecording();
            }
        });
    }
}
