/*
 * Fills a fixed-size byte array with a header, made of the frame id and the total length, followed
 * by the caller's ints and bytes. Ints are written through LittleEndian.writeInt. build returns
 * the array only when every byte has been written.
 */
package com.mivilin.rescuesdk.internal;

public class PacketWriter {
	private int position;
	private final byte[] buffer;
	private final int capacity;

	public PacketWriter(int frameId, int capacity) {
		// The 8 extra bytes hold the two header ints. Example: capacity 4 gives a 12-byte buffer
		// whose length field reads 12.
		this.capacity = capacity + 8;
		this.buffer = new byte[this.capacity];
		putInt(frameId);
		putInt(this.capacity);
	}

	private void ensureRemaining(int numBytes) {
		// Throws before anything is copied, so a rejected write leaves position unchanged.
		if (position + numBytes > buffer.length) {
			throw new IndexOutOfBoundsException();
		}
	}

	public PacketWriter putBytesRange(byte[] data, int offset, int length) {
		ensureRemaining(length);
		System.arraycopy(data, offset, buffer, position, length);
		position += length;
		return this;
	}

	public PacketWriter putInts(int... data) {
		for (int v : data) {
			putInt(v);
		}
		return this;
	}

	public byte[] build() {
		// A buffer that is only partly filled throws instead of being returned.
		if (position != buffer.length) {
			throw new RuntimeException();
		}
		return buffer;
	}

	public PacketWriter putInt(int value) {
		ensureRemaining(4);
		LittleEndian.writeInt(buffer, value, position);
		position += 4;
		return this;
	}

	public PacketWriter putBytes(byte[] data) {
		return putBytesRange(data, 0, data.length);
	}
}
