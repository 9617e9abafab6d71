/*
 * Guice configuration that wires the SDK's internal services. It installs a nested module that
 * fills an Integer-keyed map of ChannelFactory bindings and generates an assisted-injection
 * implementation of RcPacketProcessor.Factory. It also binds interfaces to their implementations
 * and contributes to two sets that other modules can extend: one of SocketHandler and one of
 * Producer under ProducerQualifier. Nothing here runs at call time; all of it is resolved when an
 * injector is built from this module.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.AbstractModule;
import com.google.inject.Binder;
import com.google.inject.Module;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.mivilin.rescuesdk.api.eventbus.Producer;
import com.mivilin.rescuesdk.api.streaming.event.StreamingFreezeStateEvent;
import com.mivilin.rescuesdk.api.streaming.event.StreamingPauseStateEvent;
import com.mivilin.rescuesdk.api.streaming.event.StreamingStateEvent;
import com.mivilin.rescuesdk.internal.ChannelFactory;
import com.mivilin.rescuesdk.internal.ClientStatusMessage;
import com.mivilin.rescuesdk.internal.ProducerQualifier;
import com.mivilin.rescuesdk.internal.ProtocolValue;
import com.mivilin.rescuesdk.internal.RcPacketProcessor;
import com.mivilin.rescuesdk.internal.SessionCreator;
import com.mivilin.rescuesdk.internal.SessionFactory4;
import com.mivilin.rescuesdk.internal.RemoteControlHandler;
import com.mivilin.rescuesdk.internal.SocketHandler;
import com.mivilin.rescuesdk.internal.StreamManager;
import com.mivilin.rescuesdk.internal.StreamingPauseState;
import com.mivilin.rescuesdk.internal.OptionsNegotiator;
import com.mivilin.rescuesdk.internal.ViewportBounds;

public class SdkModule extends AbstractModule {
    @Override
    protected void configure() {
        // Any module adding the same key to this Integer-to-ChannelFactory map makes injector
        // creation fail, because the MapBinder is not set to permit duplicates.
        install(new HandlerMapModule());

        install(new FactoryModuleBuilder().build(RcPacketProcessor.Factory.class));
        bind(SessionFactory4.class).to(SessionCreator.class);
        // Untargeted binding that registers the concrete class itself, so the injector knows it
        // and checks its dependencies up front.
        bind(StreamingPauseState.class);

        Multibinder.newSetBinder(binder(), SocketHandler.class).addBinding().to(RemoteControlHandler.class);

        // The qualifier keeps this set apart from any unannotated Set<Producer>, so consumers must
        // inject it with the same annotation.
        Multibinder<Producer> producers = Multibinder.newSetBinder(binder(), Producer.class, ProducerQualifier.class);
        producers.addBinding().toInstance(Producer.forClass(StreamingPauseStateEvent.class));
        producers.addBinding().toInstance(Producer.forClass(StreamingFreezeStateEvent.class));
        producers.addBinding().toInstance(Producer.forClass(StreamingStateEvent.class));

        bind(StreamManager.class).to(OptionsNegotiator.class);
    }

    static class HandlerMapModule implements Module {

        @Override
        public void configure(Binder binder) {
            // Maps protocol command ids to the factories handling them
            MapBinder<Integer, ChannelFactory> mapBinder = MapBinder.newMapBinder(binder, Integer.class, ChannelFactory.class);

            mapBinder.addBinding(305).to(ProtocolValue.Factory.class);
            mapBinder.addBinding(302).to(ViewportBounds.ViewportBoundsParser.class);
            mapBinder.addBinding(201).to(ClientStatusMessage.ClientStatusMessageFactory.class);
        }

        /**
         * The private constructor means only SdkModule can create this module, so the map is
         * filled only through the install in configure.
         */
        private HandlerMapModule() {
        }
    }
}
