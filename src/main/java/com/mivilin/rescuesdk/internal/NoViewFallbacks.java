package com.mivilin.rescuesdk.internal;

import org.slf4j.Logger;

/**
 * Each accessor logs a warning and returns a ProxyFactory.noOp proxy, so callers get an object to
 * call even when no view exists.
 */
public class NoViewFallbacks implements ViewFallbacks
{
   Logger log = ExternalLoggerFactory.forClass(this.getClass());

   @Override
   public ShapeVisitor getWhiteboard()
   {
      log.warn("Access detected to whiteboard without actual view. Whiteboard disabled.");
      return ProxyFactory.noOp(ShapeVisitor.class);
   }

   @Override
   public RenderControl getRenderer()
   {
      log.warn("Access detected to renderer without actual view. Local rendering disabled.");
      return ProxyFactory.noOp(RenderControl.class);
   }

   @Override
   public OverlayCanvas getCanvas()
   {
      log.warn("Access detected to whiteboard without actual view. Whiteboard disabled.");
      return ProxyFactory.noOp(OverlayCanvas.class);
   }
}
