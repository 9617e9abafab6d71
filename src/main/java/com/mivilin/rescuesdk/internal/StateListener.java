/*
 * Callback given a Sender when something opens and when it closes.
 */
package com.mivilin.rescuesdk.internal;

public interface StateListener {
    void onOpened(Sender msgTx);

    void onClosed(Sender msgTx);
}
