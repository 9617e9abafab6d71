/*
 * Logger factory that ignores the requested name and always returns SLF4J's shared no-op logger,
 * so all output is discarded.
 */
package com.mivilin.rescuesdk.internal;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.helpers.NOPLogger;

public class NopLoggerFactory implements ILoggerFactory {

   @Override
   public Logger getLogger(String s) {
      return NOPLogger.NOP_LOGGER;
   }
}
