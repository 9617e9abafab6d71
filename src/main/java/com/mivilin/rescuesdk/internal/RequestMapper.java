/*
 * Maps a RenderControl to a Lifecycle2.
 */
package com.mivilin.rescuesdk.internal;

public interface RequestMapper {
    Lifecycle2 map(RenderControl control);
}
