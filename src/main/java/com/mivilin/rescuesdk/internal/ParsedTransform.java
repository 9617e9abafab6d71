/*
 * Reads one transform record from a BinaryReader into a TransformMatrix: an int time, then six
 * floats taken as m11 to m23. The nested factory is the only way to create one.
 */
package com.mivilin.rescuesdk.internal;

public class ParsedTransform implements Marker {

    private final TransformMatrix matrix;

    private ParsedTransform(final BinaryReader reader) {
        // The reads follow the record order; moving one would shift every value after it.
        final int time = reader.readInt();
        final float m11 = reader.readFloat();
        final float m12 = reader.readFloat();
        final float m13 = reader.readFloat();
        final float m21 = reader.readFloat();
        final float m22 = reader.readFloat();
        final float m23 = reader.readFloat();

        this.matrix = new TransformMatrix(time, m11, m12, m13, m21, m22, m23);
    }

    public TransformMatrix getMatrix() {
        return matrix;
    }

    public static class ParsedTransformFactory implements ChannelFactory {
        public Marker parse(final BinaryReader reader) {
            return this.create(reader);
        }

        public ParsedTransform create(BinaryReader reader) {
            return new ParsedTransform(reader);
        }
    }
}
