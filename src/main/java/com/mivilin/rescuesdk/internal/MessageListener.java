/*
 * Callback with two entry points: a plain text string or a MediaSender object.
 */
package com.mivilin.rescuesdk.internal;

public interface MessageListener {
    void onText(String text);

    void onMessage(MediaSender msgTx);
}
