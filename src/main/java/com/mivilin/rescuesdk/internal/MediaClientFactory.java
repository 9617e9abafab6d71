package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.MediaClientLib;

/**
 * Documented to return a new MediaClientLib on every create call.
 */
public interface MediaClientFactory {

    /**
     * @return a new MediaClientLib
     */
    MediaClientLib create();
}
