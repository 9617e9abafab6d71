/*
 * Marker read from a BinaryReader as an int id followed by x and y floats. Instances are created
 * only through Factory.
 */
package com.mivilin.rescuesdk.internal;

public class PointData implements Marker {
    int id;
    float x;
    float y;

    private PointData(BinaryReader stream) {
        // The reads must follow the stream layout of id, then x, then y.
        id = stream.readInt();
        x = stream.readFloat();
        y = stream.readFloat();
    }

    public int getId() {
        return this.id;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public static class Factory implements ChannelFactory {

        public Marker createMarker(BinaryReader stream) {
            return create(stream);
        }

        public PointData create(BinaryReader stream) {
            return new PointData(stream);
        }
    }
}
