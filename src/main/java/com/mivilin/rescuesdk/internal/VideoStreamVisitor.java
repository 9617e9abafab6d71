/*
 * Visits incoming payloads and maps freeze and unfreeze video stream messages onto a shared
 * resettable task, with freeze calling freeze and unfreeze calling reset. The nested factory
 * ignores the message and gives each new visitor the same injected task.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import belsaTro.FreezeVideoStream;
import belsaTro.Message;
import belsaTro.Payload;
import belsaTro.UnfreezeVideoStream;

/**
 * Only the two video stream messages are overridden; every other payload type gets
 * Payload.Visitor's own handling.
 */
public class VideoStreamVisitor extends Payload.Visitor
{
   public static class VideoStreamVisitorFactory implements VisitorFactory
   {
      private final ResettableTask freezeController;

      @Inject
      public VideoStreamVisitorFactory(ResettableTask freezeController)
      {
         this.freezeController = freezeController;
      }

      @Override
      public Payload.Visitor createVisitor(Message message)
      {
         return new VideoStreamVisitor(freezeController);
      }
   }

   private final ResettableTask freezeController;

   public VideoStreamVisitor(ResettableTask freezeController)
   {
      this.freezeController = freezeController;
   }

   @Override
   public void visitFreezeVideoStream(FreezeVideoStream FreezeVideoStream)
   {
      freezeController.freeze();
   }

   @Override
   public void visitUnfreezeVideoStream(UnfreezeVideoStream UnfreezeVideoStream)
   {
      freezeController.reset();
   }
}
