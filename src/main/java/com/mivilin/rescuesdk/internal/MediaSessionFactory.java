/*
 * Factory contract that produces a SessionController from a MediaClientLib instance.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.MediaClientLib;

public interface MediaSessionFactory {

    SessionController create(MediaClientLib mediaClientLib);
}
