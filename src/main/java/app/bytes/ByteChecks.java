/*
 * Static argument guards that throw before bytes are converted or sliced: one demands an exact
 * byte count for a target type, the other demands a slice that fits inside the array.
 */
package app.bytes;

final class ByteChecks {

    static void checkLength(int length,int desiredLength,String forType) {
        if (length != desiredLength) {
            throw new IllegalArgumentException("cannot convert to "+forType+" if length != " + desiredLength + " bytes (was " + length + ")");
        }
    }

    static void checkRange(int capacity, int offset, int length, String forType) {
        // A slice ending exactly at capacity passes; e.g. capacity 8, offset 6, length 4 gives 10
        // > 8 and throws.
        if ((offset < 0) || (length + offset > capacity)) {
            throw new IndexOutOfBoundsException("cannot get " + forType + " from index out of bounds: " + offset);
        }
    }
}
