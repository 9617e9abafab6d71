/*
 * Steps through a byte array from front to back, handing out each byte boxed as a Byte, and
 * refuses removal.
 */
package app.bytes;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class ByteIterator implements Iterator<Byte> {
    private int position = 0;
    private final byte[] bytes;

    ByteIterator(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public Byte next() {
        try {
            // Reading past the end throws before position moves, and that error becomes the
            // NoSuchElementException the Iterator contract requires.
            Byte b = bytes[position];
            position++;
            return b;
        } catch (IndexOutOfBoundsException e) {
            throw new NoSuchElementException();
        }
    }

    @Override
    public boolean hasNext() {
        // Ends exactly when every byte has been returned once.
        return position != bytes.length;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("The Bytes iterator does not support removing");
    }
}
