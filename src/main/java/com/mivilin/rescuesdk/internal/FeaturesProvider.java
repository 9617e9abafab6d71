/*
 * Single-method source of the SessionFeatures value.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.SessionFeatures;

public interface FeaturesProvider {
    SessionFeatures getFeatures();
}
