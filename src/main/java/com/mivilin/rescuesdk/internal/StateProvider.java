/*
 * Supplies the current ScaleController.
 */
package com.mivilin.rescuesdk.internal;

public interface StateProvider {
    ScaleController getState();
}
