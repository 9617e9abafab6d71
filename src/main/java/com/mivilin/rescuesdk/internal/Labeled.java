package com.mivilin.rescuesdk.internal;

import java.io.Serializable;

/**
 * A serializable object with a label.
 */
public interface Labeled extends Serializable {
     /**
      * Implementations must keep their state serializable, since this interface extends
      * Serializable.
      */
     String getLabel();
}
