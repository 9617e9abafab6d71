/*
 * Wraps a session controller and a media sink as a streaming client, forwarding pause, resume and
 * stop to both and dispatching an event on stop. A stopped flag makes stop run only once and makes
 * pause and resume do nothing after it.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.streaming.StreamingClient;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingStoppedEvent;

public class StreamingSession implements StreamingClient
{
   public interface StreamingClientFactory
   {
      StreamingClient create(SessionController streamSource, MediaSources mediaSink);
   }

   private final SessionController streamSource;
   private final MediaSources mediaSink;
   private final EventDispatcher eventDispatcher;

   private boolean stopped = false;

   @Inject
   public StreamingSession(@Assisted final SessionController streamSource, @Assisted final MediaSources mediaSink,
                           final EventDispatcher eventDispatcher)
   {
      this.streamSource = streamSource;
      this.mediaSink = mediaSink;
      this.eventDispatcher = eventDispatcher;
   }

   @Override
   public void pause()
   {
      // Pause and resume are not tracked themselves, so repeated calls reach the controller and
      // sink again each time.
      if (!stopped)
      {

         streamSource.pause();
         mediaSink.sendRequestControl();
      }
   }

   @Override
   public void resume()
   {
      if (!stopped)
      {
         streamSource.resume();
         mediaSink.sendReset();
      }
   }

   @Override
   public void stop()
   {
      // The source is stopped before the sink is told; later stop, pause and resume calls do nothing.
      if (!stopped)
      {
         stopped = true;
         streamSource.stop();
         mediaSink.sendStop();
         // Dispatched only on the first stop, after both the source and the sink have been told.
         eventDispatcher.dispatch(new CameraStreamingStoppedEvent());
      }
   }
}
