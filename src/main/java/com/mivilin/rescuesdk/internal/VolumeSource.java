/*
 * Declares a source that reports a volume level as a float.
 */
package com.mivilin.rescuesdk.internal;

public interface VolumeSource {

    public float getVolume();

}
