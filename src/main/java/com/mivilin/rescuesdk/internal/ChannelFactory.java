/*
 * Declares a single factory method that turns a BinaryReader into a Marker.
 */
package com.mivilin.rescuesdk.internal;

public interface ChannelFactory {
    Marker create(BinaryReader reader);
}
