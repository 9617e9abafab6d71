/*
 * Lets a WriterCallback write to the OutputChannel's writer, then flushes the writer.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class StreamWriterSender implements MessageWriter {

    private final OutputChannel streamSource;

    public StreamWriterSender(OutputChannel streamSource) {
        this.streamSource = streamSource;
    }

    @Override
    public void write(WriterCallback writerCallback) throws IOException {
        final OutputStreamWriter writer = streamSource.getWriter();
        writerCallback.write(writer);
        // The flush pushes buffered characters to the stream; it is skipped if the callback
        // throws, and the writer is left open.
        writer.flush();
    }

}
