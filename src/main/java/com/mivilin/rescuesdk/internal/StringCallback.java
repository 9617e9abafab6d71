package com.mivilin.rescuesdk.internal;

/**
 * Callback that receives a single string result.
 */
public interface StringCallback {

    void accept(String result);
}
