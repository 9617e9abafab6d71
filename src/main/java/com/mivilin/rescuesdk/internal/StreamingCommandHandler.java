/*
 * Applies incoming drawing messages to an overlay canvas and clears the canvas when streaming
 * stops. Points, removals and matrix items are routed by message type, and only a ProtocolValue of
 * 30 clears the canvas. handleMessage returns false for any message it did not apply.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.streaming.event.StreamingStoppedEvent;

public class StreamingCommandHandler implements MessageHandler {
    private final OverlayCanvas store;

    public StreamingCommandHandler(EventDispatcher dispatcher, OverlayCanvas store) {
        this.store = store;
        // Registering in the constructor means the instance receives StreamingStoppedEvent from
        // the moment it is created.
        dispatcher.add(this);
    }

    private boolean handleClearCommand(ProtocolValue clearCommand) {
        if (clearCommand.getValue() != 30) {
            return false;
        }
        store.clear();
        return true;
    }

    @Subscribe
    public void onStreamingStopped(StreamingStoppedEvent streamingStoppedEvent) {
        store.clear();
    }

    @Override
    public boolean handleMessage(Marker message) {
        // The type checks run in this order, so a message matching several types is handled by the
        // first match only.
        if (message instanceof ProtocolValue) {
            return handleClearCommand((ProtocolValue)message);
        }
        if (message instanceof PointData) {
            PointData pointData = (PointData)message;
            store.setPoint(pointData.getId(), pointData.getX(), pointData.getY());
            return true;
        }
        if (message instanceof ValueHolder) {
            store.remove(((ValueHolder)message).getValue());
            return true;
        }
        if (message instanceof ParsedTransform) {
            ParsedTransform matrixData = (ParsedTransform)message;
            store.addItem(matrixData.getMatrix());
            return true;
        }
        return false;
    }
}
