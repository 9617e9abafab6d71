package com.mivilin.rescuesdk.internal;

import java.io.Serializable;

/**
 * Serializable, so implementations must keep all their fields serializable.
 */
public interface ConfigInfo extends Serializable{

    /**
     * @ return Config name
     */
    String getName();

    /**
     * @ return Description of config
     */
    String getDescription();
}
