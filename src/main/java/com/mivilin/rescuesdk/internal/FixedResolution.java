package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.Resolution;

/**
 * A resolution kept in Java fields, with no native object behind it.
 */
public class FixedResolution implements Resolution {
    private long width;
    private long height;

    public FixedResolution(long width, long height) {
        this.width = width;
        this.height = height;
    }

    /**
     * There is no native object, so this is always 0.
     */
    @Override
    public long Resolution_GetInterfaceCPtr() {
        return 0;
    }

    @Override
    public long getWidth() {
        return width;
    }

    @Override
    public void setWidth(long value) {
        width = value;
    }

    @Override
    public long getHeight() {
        return height;
    }

    @Override
    public void setHeight(long value) {
        height = value;
    }

    @Override
    public boolean equals(Resolution other) {
        return other != null && width == other.getWidth() && height == other.getHeight();
    }

    @Override
    public boolean nequals(Resolution other) {
        return !equals(other);
    }

    /**
     * Compares pixel counts.
     */
    @Override
    public boolean lessThan(Resolution other) {
        return width * height < other.getWidth() * other.getHeight();
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
