/*
 * Routes streaming control messages to a session controller obtained from a resource holder. The
 * constructor blocks until the holder supplies the controller. handleMessage then applies a text
 * payload as the session key, and integer command 60 as freeze and 61 as start. Pause, resume,
 * feature setup and stop forward to the same controller, and stop also releases it.
 */
package com.mivilin.rescuesdk.internal;

import android.os.ConditionVariable;

import java.util.Set;

public class StreamingMessageHandler extends EnabledByDefault implements MessageHandler
{
   private SessionController streamingSession = null;
   private final ControlMessageSender transport;
   private final Resource<SessionController> sessionHolder;

   public StreamingMessageHandler(final SessionMessageHandler messageHandler,
                                  final Resource<SessionController> sessionHolder)
   {
      this.sessionHolder = sessionHolder;
      final ConditionVariable condition = new ConditionVariable();
      // block waits until storeSession opens the condition, so streamingSession is set before the
      // constructor returns; if the holder never supplies a session, the constructor waits
      // indefinitely.
      sessionHolder.obtain2(session -> StreamingMessageHandler.this.storeSession(condition, session));
      condition.block();
      transport = new ControlMessageSender(messageHandler);
   }

   private void storeSession(final ConditionVariable condition, final SessionController session)
   {
      this.streamingSession = session;
      condition.open();
   }

   private boolean handleFreezeCommand(final ProtocolValue command)
   {
      final int commandCode = command.getValue();
      // For example, 60 freezes, 61 calls start, and any other value such as 62 returns false, so
      // the message counts as unhandled.
      switch (commandCode)
      {
         case 60: //freeze
            streamingSession.freeze();
            return true;

         case 61: //unfreeze
            streamingSession.start();
            return true;

         default:
            return false;
      }
   }

   @Override
   public boolean handleMessage(final Marker payload)
   {
      // A text payload is always handled and replaces the session key; payload types other than
      // TextPayload and ProtocolValue return false.
      if (payload instanceof TextPayload)
      {
         String sessionKey = ((TextPayload) payload).getValue();
         streamingSession.setSessionKey(sessionKey);
         return true;
      }
      else if (payload instanceof ProtocolValue)
      {
         return handleFreezeCommand((ProtocolValue) payload);
      }

      return false;
   }

   @Override
   public synchronized void stop()
   {
      // The controller is stopped before the holder releases it.
      streamingSession.stop();
      sessionHolder.release();
   }

   @Override
   public void addDisconnectListener(final Viewer.DisconnectListener listener)
   {
      // listeners are not registered here
   }

   @Override
   public void setFeatures(final Set<ClientFeature> features)
   {
      // The same sender is passed for both of the first two parameters.
      streamingSession.configure(transport, transport, features);
   }

   @Override
   public void pause()
   {
      streamingSession.pause();
   }

   @Override
   public void resume()
   {
      streamingSession.resume();
   }
}
