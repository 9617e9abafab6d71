/*
 * Message interceptor that writes the resolved host address into a message's "DC" field. If the
 * address cannot be resolved, a warning is logged and the message goes on without that field; the
 * same instance is returned in both cases.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.net.UnknownHostException;

import org.slf4j.Logger;

public class GeoRouteHeaderDecorator implements MessageInterceptor {

   private final Logger logger = ExternalLoggerFactory.forClass(getClass());
   private final HostAddressSource router;

   @Inject
   public GeoRouteHeaderDecorator(HostAddressSource router) {
      this.router = router;
   }

   private String resolveRoute() {
      try {
         return router.getHostAddress2();
      }
      catch (UnknownHostException e) {
         logger.warn("Unable to resolve optimal georouting path for session.");
      }

      return null;
   }

   @Override
   public JsonStore intercept(JsonStore message) {
      String route = resolveRoute();
      if (route != null)
         message.editorFor("DC").set(route);
      return message;
   }
}
