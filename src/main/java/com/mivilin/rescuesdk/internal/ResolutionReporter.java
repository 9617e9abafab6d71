package com.mivilin.rescuesdk.internal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This Listener class is responsible for containing the current image sizes and for passing this
 * values with the specified {@link SizeListener}.
 */
public class ResolutionReporter extends DelegatingSettings {
    private final Logger logger = LoggerFactory.getLogger(getClass().getName());
    private int width;
    private int height;
    private SizeListener listener;

    @Override
    public void setListener(VideoFrameListeners.I420Frame listener) {
        // The size is reported only when it differs from the last one seen. Since the size starts
        // at 0*0, the first non-empty frame always reports. The frame is passed to super in every
        // case.
        int newWidth = listener.width;
        int newHeight = listener.height;
        if (newWidth != width || newHeight != height) {
            logger.info("Resolution changed: {}*{}", newWidth, newHeight);
            width = newWidth;
            height = newHeight;
            sendResolution();
        }
        super.setListener(listener);
    }

    /**
     * For setting the specified {@code listener} listener variable.
     *
     * @param listener intance of the SizeListener
     */
    public void setListener(SizeListener listener) {
        // Reports the current size immediately, which is 0*0 if no frame has arrived yet.
        this.listener = listener;
        sendResolution();
    }

    private void sendResolution() {
        // The field is read once, so the null check and the call use the same listener.
        SizeListener l = this.listener;
        if (l != null) {
            l.onSizeChanged(width, height);
            logger.info("Resolution sent: {}*{}", width, height);
        } else {
            logger.warn("Resolution sending failed: {}*{}", width, height);
        }
    }


}
