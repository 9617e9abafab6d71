package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.Network;
import com.mivilin.mediaclientlibjava.NetworkListener;

import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The INetwork implementation that can forward the Stream message to
 * the {@link MediaSender}.
 */
public class NetworkAdapter implements Network, MessageListener {

    private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());
    private Executor executor;
    private MediaSender mediaChannel;
    private NetworkListener networkListener;

    /**
     * Constructor with the specified {@code executor}.
     *
     * @param executor the executor
     */
    public NetworkAdapter(Executor executor) {
        this.executor = executor;
    }

    /**
     * This is a forwarding method to the {@link NetworkListener} listener object.
     *
     * @param json Media message
     */
    @Override
    public void onText(String json) {
        // Messages that arrive before a listener is set are logged and dropped, not queued.
        if (networkListener != null) {
            logger.trace("INetwork: OnMediaMessage: " + json);
            // Delivery runs on the executor, so the listener is not called on the receiving
            // thread. The field is read when the task runs.
            executor.execute(() -> dispatchMediaMessage(json));
        } else {
            logger.error("INetwork: INetworkListener is null!");
        }
    }


    @Override
    public void sendMediaMessage(String json) {
        logger.trace("INetwork: SendMediaMessage: " + json);
        // onMessage must have supplied a sender first; until then this throws
        // NullPointerException.
        mediaChannel.sendMediaMessage(json);
    }

    private void dispatchMediaMessage(String json) {
        networkListener.onMediaMessage(json);
    }

    @Override
    public void onMessage(MediaSender mediaChannel) {
        this.mediaChannel = mediaChannel;
    }

    /**
     * For setting the {@link NetworkAdapter#networkListener} variable for the INetwork implementation.
     *
     * @param networkListener the specified listener object
     */
    @Override
    public void setNetworkListener(NetworkListener networkListener) {
        this.networkListener = networkListener;
    }
}
