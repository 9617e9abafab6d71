package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * Wraps one OkHttp WebSocket. open() opens it, and close() and sendBytes() need that to
 * have happened first.
 */
public class WebSocketConnection implements MessageChannel {

    private static final int GOING_AWAY_CLOSE_CODE = 1001;
    private static final String CLOSE_REASON = "Expected close";
    private WebSocket webSocket;
    private BufferReceiver messageListener;
    private ResultCallback connectionListener;
    private boolean open;
    private final OkHttpClient client;
    private final Request.Builder requestBuilder;

    @Inject
    public WebSocketConnection(OkHttpClient client, Request.Builder requestBuilder) {
        this.client = client;
        this.requestBuilder = requestBuilder;
    }

    @Override
    public void open(String url, ResultCallback connectionListener) {
        this.connectionListener = connectionListener;
        webSocket = client.newWebSocket(requestBuilder.url(url).build(), new WebSocketListener() {
            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                open = false;
                WebSocketConnection.this.connectionListener.onFailure(t);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {

                // Frames that arrive before setReceiver() sets a receiver are dropped.
                if (messageListener != null) {
                    messageListener.receive(bytes.asByteBuffer());
                }
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                open = true;
                WebSocketConnection.this.connectionListener.onResult(WebSocketConnection.this);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // The peer closes: the socket is closed on this side too, and the connection is
                // told as of a lost one.
                open = false;
                webSocket.close(code, null);
                WebSocketConnection.this.connectionListener.onFailure(new ConnectionClosedException());
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                open = false;
            }
        });
    }

    @Override
    public void close() {
        open = false;
        // webSocket is set only in open(), so that must have run first.
        webSocket.close(GOING_AWAY_CLOSE_CODE, CLOSE_REASON);
    }

    @Override
    public void sendBytes(byte[] bytes) {
        webSocket.send(ByteString.of(bytes));
    }

    @Override
    public void setReceiver(BufferReceiver receiver) {
        messageListener = receiver;
    }

    @Override
    public boolean isOpen() {
        return open;
    }
}
