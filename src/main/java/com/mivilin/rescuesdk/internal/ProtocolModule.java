/*
 * Guice module that wires the protocol layer: it maps interfaces to their implementations, adds a
 * feature interceptor to a shared set, supplies a default payload handler, and builds
 * assisted-inject factories for message channels and controllers. Apart from the set entry and the
 * Task lambda, each binding names a class, and Guice constructs it on demand.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.AbstractModule;
import com.google.inject.Provider;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.OptionalBinder;

/**
 * A guice module for Rescue protocol implementation.
 *
 */
public class ProtocolModule extends AbstractModule
{
   /**
    * Wire everything together...
    */
   @Override
   protected void configure()
   {
      // Adds one entry to a set of MessageInterceptor; other modules can add to the same set, and
      // this single WebsocketFeature instance is shared by every injection of the set.
      Multibinder.newSetBinder(binder(), MessageInterceptor.class).addBinding().toInstance(new WebsocketFeature());
      // The provider runs on every injection and returns a new ProxyFactory.noOp proxy each time,
      // unless a streaming extension binds its own PayloadHandler.
      OptionalBinder.newOptionalBinder(binder(), PayloadHandler.class)
         .setDefault().toProvider((Provider<PayloadHandler>) () -> resolvePayloadHandler());
      bind(SessionStateListener.class).to(SessionController2.class);
      bind(ConnectionControl.class).to(ConnectionPresenter.class);
      bind(PayloadEncoder.class).to(MessageSerializer.class);
      bind(MessageDecoder.class).to(RootMessageDecoder.class);
      bind(MessageFactory.class).to(MessageBuilder.class);
      // Binds Task to one lambda instance that, when run, prints a protocol error line to standard
      // output.
      bind(Task.class).toInstance(() -> logWebsocketProtocolError());
      bind(Scheduler.class).to(ExecutorScheduler.class);
      bind(TransferTask.TransferTaskFactory.class).to(SessionFactory2.class);

      // Each FactoryModuleBuilder generates an implementation of the factory interface whose
      // methods construct the named implementation, passing the factory arguments as assisted
      // parameters.
      install(new FactoryModuleBuilder()
         .implement(MessageChannel2.class, AcknowledgementTracker.class)
         .build(MessageChannel2.Factory.class));

      install(new FactoryModuleBuilder()
         .implement(MessageChannel.class, WebSocketConnection.class)
         .build(MessageChannel.ChannelFactory.class));

      // This factory is bound to a hand-written class instead of a generated one.
      bind(CountingChannel.CountingChannelFactory.class).to(ClientFactoryProvider.class);

      install(new FactoryModuleBuilder()
         .implement(Controller.class, RescueMessageChannel.class)
         .build(Controller.ControllerFactory.class));
   }

   private static PayloadHandler resolvePayloadHandler()
   {
      return ProxyFactory.noOp(PayloadHandler.class);
   }

   private static void logWebsocketProtocolError()
   {
      System.out.println("WEBSOCKET PROTOCOL ERROR!");
   }

   static class WebsocketFeature implements MessageInterceptor
   {
      /**
       * Private, so only code inside ProtocolModule can create a WebsocketFeature, which it does
       * once during configure.
       */
      private WebsocketFeature()
      {
      }

      @Override
      public JsonStore intercept(JsonStore existingFeatures)
      {
         // Appends the websocket feature name to the feature entry and returns the same store
         // object it received, not a new one.
         existingFeatures.editorFor("feature").append("websocketCommunication");
         return existingFeatures;
      }
   }
}
