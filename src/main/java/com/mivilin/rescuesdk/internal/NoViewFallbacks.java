package com.mivilin.rescuesdk.internal;

import org.slf4j.Logger;

/**
 * Each accessor logs a warning and returns a ProxyFactory.createDefault proxy, so callers get an object to
 * call even when no view exists.
 */
public class NoViewFallbacks implements StreamViewBinding
{
   Logger log = ExternalLoggerFactory.forClass(this.getClass());

   @Override
   public ShapeVisitor getShapeVisitor()
   {
      log.warn("Access detected to whiteboard without actual view. Whiteboard disabled.");
      return ProxyFactory.createDefault(ShapeVisitor.class);
   }

   @Override
   public RenderControl getRenderTarget()
   {
      log.warn("Access detected to renderer without actual view. Local rendering disabled.");
      return ProxyFactory.createDefault(RenderControl.class);
   }

   @Override
   public OverlayCanvas getOverlayCanvas()
   {
      log.warn("Access detected to whiteboard without actual view. Whiteboard disabled.");
      return ProxyFactory.createDefault(OverlayCanvas.class);
   }
}
