/*
 * Single accessor, getOverlay, returning a CompassDirection value.
 */
package com.mivilin.rescuesdk.internal;

public interface OverlayProvider {
    CompassDirection getOverlay();
}
