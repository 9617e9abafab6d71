package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.mivilin.rescuesdk.api.streaming.StreamingClient;

public class StreamingSession implements StreamingClient
{
   public interface StreamingClientFactory
   {
      StreamingClient create(SessionController streamSource, MediaSources mediaSink);
   }

   private final SessionController streamSource;
   private final MediaSources mediaSink;

   /**
    * Once stop has set this flag, it is never cleared.
    */
   private boolean stopped = false;

   @Inject
   public StreamingSession(@Assisted final SessionController streamSource, @Assisted final MediaSources mediaSink)
   {
      this.streamSource = streamSource;
      this.mediaSink = mediaSink;
   }

   @Override
   public void pause()
   {
      // The source is paused before the sink is told.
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
      // Only sets the flag: later pause and resume calls do nothing, and the stream source is not
      // stopped here.
      stopped = true;

   }
}
