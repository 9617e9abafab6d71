/*
 * Line-oriented connection over a RelayConnection supplied by an endpoint. open takes the socket
 * from the current endpoint, wraps its input in a LineReadingInputStream and its output in a
 * writer, then lets the GatewayLoginHandler log in over this connection. close releases the
 * writer, reader and socket, ignoring their errors. reset only swaps in a new endpoint from the
 * factory for the next open and leaves the open socket untouched.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class SocketConnection2 implements MessageConnection {

   /**
    * Starts true, so close before any open only keeps the flag set.
    */
   private volatile boolean closed = true;
   private ValueFactory<SessionDescriptorSource> endpointFactory;
   private SessionDescriptorSource endpoint;
   private RelayConnection socket;
   private LineReadingInputStream reader;
   private OutputStreamWriter writer;
   private GatewayLoginHandler listener;

   public SocketConnection2(ValueFactory<SessionDescriptorSource> endpointFactory,
                            GatewayLoginHandler listener) {
      this.endpointFactory = endpointFactory;
      // Created once here, so repeated opens reuse this endpoint until reset is called.
      endpoint = endpointFactory.create();
      this.listener = listener;
   }

   @Override
   public void close() {
      if (!closed) {
         try {
            if (writer != null) writer.close();
         }
         catch (IOException e) {
            // Ignore
         }

         try {
            if (reader != null) reader.close();
         }
         catch (IOException e) {
            // Ignore
         }

         try {
            socket.close();
         }
         catch (IOException e) {
            // Ignore
         }
      }

      closed = true;
   }

   @Override
   public void open() throws SdkRuntimeException {
      socket = endpoint.getDescriptor();
      reader = null;
      writer = null;
      try {
         reader = new LineReadingInputStream(socket.getInputStream());
         writer = new OutputStreamWriter(socket.getOutputStream());
         // Login runs once both streams exist, since the handler receives this connection, and
         // before closed is cleared, so isClosed still reports true during login.
         listener.login(this);
         closed = false;
      }
      catch (IOException e) {
         // Cleared first so that close actually releases what was opened; the IOException is not
         // attached to the thrown exception.
         closed = false;
         close();
         throw new SdkRuntimeException();
      }
   }

    @Override
    public void sendMessage(String message) throws IOException {
        // Each message is flushed at once; before open the writer is null.
        writer.write(message);
        writer.flush();
    }

    @Override
    public OutputStreamWriter getWriter() {
      return writer;
   }

   @Override
   public String getId() {
      return endpoint.getName();
   }

   @Override
   public LineReadingInputStream getState() {
      return reader;
   }

   @Override
   public void reset() {
      endpoint = endpointFactory.create();
   }

   @Override
   public boolean isClosed() {
      return closed;
   }
}
