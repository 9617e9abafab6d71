package com.mivilin.mediaclientlibjava;

/**
 * A video resolution in pixels.
 */
public interface Resolution {

    /**
     * @return the native object behind this resolution, used by the native comparisons
     */
    long Resolution_GetInterfaceCPtr();

    long getWidth();

    void setWidth(long value);

    long getHeight();

    void setHeight(long value);

    boolean equals(Resolution other);

    boolean nequals(Resolution other);

    boolean lessThan(Resolution other);
}
