/*
 * Guice module that binds the client's interfaces to implementations and installs
 * assisted-injection factories. It also provides a list of channels holding a single
 * NullFrameSink.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.multibindings.Multibinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Guice module, providing the necessary injections for the rescue client.
 */
public class RescueInjectionModule extends AbstractModule {

    @Provides
    protected List<MessageChannel4> provideChannels() {
        List<MessageChannel4> result = new ArrayList<>();
        result.add(new NullFrameSink());
        return result;
    }

	@Override
	protected void configure() {
		bind(CompositeStatsSource.class);
		bind(StreamReader.class).to(StreamReaderImpl.class);
		bind(RequestInterceptor.class).to(StreamWriterFactory.class);
		bind(MessageChannel4.class).annotatedWith(NullFrameSink.LocalQualifier.class).to(NullFrameSink.class);

        bind(ElapsedListener.class).to(ThreadSleeper.class);

        bind(Heartbeat2.class).to(Scheduler2.class);

        // FactoryModuleBuilder generates these Factory interfaces: StreamSender.Factory.create
        // passes the @Assisted arguments through, and the ElapsedListener comes from the
        // ThreadSleeper binding above.
        install(new FactoryModuleBuilder().build(StreamSender.Factory.class));
        install(new FactoryModuleBuilder().build (PacketReceiver.PacketReceiverFactory.class));
        install(new FactoryModuleBuilder().build (MessageChannel3.ChannelFactory.class));
        // Declares an empty set binding so Set<SocketHandler> can be injected even when no module
        // adds entries.
        Multibinder.newSetBinder(binder(), SocketHandler.class);

	}
}
