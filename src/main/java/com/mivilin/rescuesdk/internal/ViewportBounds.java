/*
 * Holds five ints, passed to the constructor as serial, left, top, width and height and stored in
 * fields first to fifth. The nested parser builds an instance from a BinaryReader, which reads the
 * five ints in that same order.
 */
package com.mivilin.rescuesdk.internal;

public class ViewportBounds implements Marker {

    private int first;
    private int second;
    private int third;
    private int fourth;
    private int fifth;

    public ViewportBounds(int serial, int left, int top, int width, int height) {
        this.first = serial;
        this.second = left;
        this.third = top;
        this.fourth = width;
        this.fifth = height;
    }

    /**
     * Reads must stay in this order to line up with the field meanings set by the public
     * constructor.
     */
    private ViewportBounds(BinaryReader reader) {
        first = reader.readInt();
        second = reader.readInt();
        third = reader.readInt();
        fourth = reader.readInt();
        fifth = reader.readInt();
    }

    public int getFourth() {
        return fourth;
    }

    public int getThird() {
        return third;
    }

    public int getFifth() {
        return fifth;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public static class ViewportBoundsParser implements ChannelFactory {
        @Override
        public Marker create(BinaryReader reader) {
            return parseFrom(reader);
        }

        public ViewportBounds parseFrom(BinaryReader reader) {
            return new ViewportBounds(reader);
        }
    }

}
