/*
 * Guice module that binds two separately named SdkLoggerFactory instances, one internal and one
 * external, and requests static injection into InternalLoggerFactory and ExternalLoggerFactory so
 * their static members receive these bindings.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.AbstractModule;
import com.google.inject.name.Names;

import org.slf4j.ILoggerFactory;

public class LoggerModule extends AbstractModule
{
   @Override
   protected void configure()
   {
      bind(ILoggerFactory.class).annotatedWith(Names.named("internalLogger")).toInstance(new SdkLoggerFactory());
      requestStaticInjection(InternalLoggerFactory.class);
      bind(ILoggerFactory.class).annotatedWith(Names.named("externalLogger")).toInstance(new SdkLoggerFactory());
      requestStaticInjection(ExternalLoggerFactory.class);
   }
}
