/*
 * Contract for delivering a cause string to a Callback2, which has a success method and an error
 * method that takes a message.
 */
package com.mivilin.rescuesdk.internal;

public interface CallbackDispatcher {

    interface Callback2 {

        void onSuccess();

        void onError(String message);
    }

    void dispatch(Callback2 callback, String cause);
}
