/*
 * Passes each media message received through NetworkListener to the native listener identified by
 * the held handle.
 */
package com.mivilin.mediaclientlibjava;

final class NetworkListenerImpl extends ABaseReferenceHolder implements NetworkListener {
    @Override
    public void onMediaMessage(String message) {
        nativeOnMediaMessage(getReference(), message);
    }

    protected NetworkListenerImpl(long nativeReference) {
        super(nativeReference);
    }

    private native void nativeOnMediaMessage(long nativeListener, String message);
};
