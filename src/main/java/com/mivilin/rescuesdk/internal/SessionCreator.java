/*
 * Builds the streaming client for a remote control session. createSession makes a packet processor
 * from the session's pending requests. It builds an interceptor list from the injected
 * interceptors, that processor and the session's capabilities, and opens an RC-labelled channel
 * over the transport. It then wraps the processor in a data writer, gets the stream source,
 * viewer, state listener and settings from the session, and passes all of them to a new
 * RemoteViewClient.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class SessionCreator implements SessionFactory4
{
   private final EventDispatcher eventDispatcher;
   private final ExecutorService executor;
   private final List<MessageChannel4> interceptors;
   private final MessageChannel3.ChannelFactory transportFactory;
   private final Provider<ActivityTracker> sessionProvider;
   private RcPacketProcessor.Factory channelFactory;

   @Inject
   public SessionCreator(final EventDispatcher eventDispatcher, final ExecutorService executor, final List<MessageChannel4> interceptors,
                         final MessageChannel3.ChannelFactory transportFactory, final Provider<ActivityTracker> sessionProvider, final RcPacketProcessor.Factory channelFactory)
   {
      this.eventDispatcher = eventDispatcher;
      this.executor = executor;
      this.interceptors = interceptors;
      this.transportFactory = transportFactory;
      this.sessionProvider = sessionProvider;
      this.channelFactory = channelFactory;
   }

   /**
    * autoPause is passed through unchanged to the new client.
    */
   @Override
   public SessionStreamingClient createSession(final OutputChannel transport, final RemoteControlSession2 session, final boolean autoPause) throws SdkException2
   {
      final RcPacketProcessor packetHandler = channelFactory.create(session.getPendingRequests());
      // Adds to a copy of the injected list, so the entries do not remain in that list after this
      // call.
      final List<MessageChannel4> sessionInterceptors = new ArrayList<>(interceptors);
      // The list order is the injected interceptors, then the packet processor, then the session
      // capabilities.
      sessionInterceptors.add(packetHandler);
      final List<MessageChannel4> capabilities = session.getCapabilities();
      sessionInterceptors.addAll(capabilities);
      // "RC" is the channel label passed to the channel factory.
      final SessionPump transportChannel = transportFactory.create(transport, "RC", sessionInterceptors);
      // The same processor backs both the channel's interceptor list and this writer, which goes
      // to the viewer request and to the client.
      final ChannelDataWriter channelDataWriter = new ChannelDataWriter(packetHandler);
      // The raw transport, not the channel, creates the stream source, and it is also passed to
      // the client alongside the channel.
      final StreamSource streamSource = session.createTransport(transport);
      final Viewer viewer = session.createRequest(channelDataWriter);
      final StreamingListener streamingListener = session.getState();
      final ValueListener valueListener = session.getSettings();
      return new RemoteViewClient(executor, eventDispatcher, sessionProvider, streamSource, streamingListener, valueListener, viewer, transport, transportChannel, autoPause, channelDataWriter);
   }
}
