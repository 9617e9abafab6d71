package com.mivilin.rescuesdk.internal;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.slf4j.Logger;

/**
 * Collects a chat message's bytes until the length it declares is reached, then parses it and
 * notifies the listener.
 */
public class ChatBuffer<V extends NameProvider> implements Visitor<NameProvider> {
	private final Logger logger=InternalLoggerFactory.forClass(getClass());
	private ChatMessage2<V> message;
	private String buffered = "";
	private final ByteArrayOutputStream bufferedBytes = new ByteArrayOutputStream();
	private byte[] overflowBytes = new byte[0];
	protected int expectedLength;
	RequestFactory<V> requestFactory;

	@Override
	public void visit(NameProvider message) {
		// Unchecked cast that fails if the message is not a ChatMessage2.
		setMessage((ChatMessage2<V>) message);
	}

	public interface Listener<U> {
		void onMessage(U message);
	}

	private final Listener<V> listener;

	ChatBuffer(Listener<V> listener) {
		this.listener = listener;
	}

	public void setMessage(ChatMessage2<V> message) {
		this.message = message;
		this.requestFactory = message.getParser();
		// Number of bytes expected for the complete message.
		expectedLength = this.message.getId();
		// Read in all bytes available immediately.
		appendBytes(this.message.getBody().getBytes());
	}

	public void appendBytes(byte[] data) {
		// Buffer data until the expected length is met, then parse the message.
		// If the data is larger than expected the rest of the data is stored away as overflow; expectedLength applies to bytes and not ucs2
		// Lengths are counted in bytes of the platform default charset, the same charset used to
		// build the strings.
		int dataLen = data.length;
		int remaining = remaining();
		// Example: expectedLength 10, 4 bytes buffered, 9 new bytes. That gives remaining 6, 6
		// bytes are appended and 3 go to overflow.
		if (dataLen < remaining) {
			// Add all the data to the buffer and wait for more.
			bufferedBytes.write(data, 0, dataLen);
		} else {
			// Take enough to finish the current buffer out of the data
			bufferedBytes.write(data, 0, remaining);
			buffered = new String(bufferedBytes.toByteArray());
			// Put the rest of the data into an overflow which is then returned by getBytes2.
			overflowBytes = Arrays.copyOfRange(data, remaining, dataLen);

			// The prefix line is put back in front because the parser expects the whole message.
			parseAndNotify(message.getPrefixLine() + buffered);
		}
	}

	protected void parseAndNotify(String msg) {
		// Parse just this specific message
		V result = requestFactory.create(msg);
		if (result != null) {
			listener.onMessage(result);
		} else {
			// Unparseable messages are logged and dropped, and the listener is not called.
			logger.warn("Unable to parse chat message: {}", msg);
		}
	}

	public byte[] getBytes2() {
		return overflowBytes;
	}

	public boolean isComplete() {
		return remaining() == 0;
	}

	public int remaining() {
		// Goes negative if more bytes than expected have been buffered.
		return expectedLength-bufferedBytes.size();
	}

}
