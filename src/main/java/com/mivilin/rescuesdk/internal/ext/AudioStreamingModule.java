/*
 * Registers audio streaming with Guice in two parts that ExtensionLoaderModule installs through
 * its installers. The core part is this module's configure: it adds the AUDIO_STREAM client
 * feature, an AudioStreamingInterceptor in the shared MessageInterceptor set, and event producers
 * for recording mute state and audio availability. The optional part binds the public
 * AudioStreamingExtension and its Extensions map entry, plus the connection retry, audio routing,
 * telephony call state and media control types that audio streaming uses.
 */
package com.mivilin.rescuesdk.internal.ext;

import android.content.Context;
import android.media.AudioManager;

import com.google.inject.AbstractModule;
import com.google.inject.Module;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.mivilin.rescuesdk.api.eventbus.Producer;
import com.mivilin.rescuesdk.api.ext.AudioStreamingExtension;
import com.mivilin.rescuesdk.api.streaming.audio.event.AudioStreamingAvailabilityStateEvent;
import com.mivilin.rescuesdk.api.streaming.audio.event.RecordingMuteStateEvent;
import com.mivilin.rescuesdk.internal.AudioStreamController;
import com.mivilin.rescuesdk.internal.BindingQualifier2;
import com.mivilin.rescuesdk.internal.CallStateChecker;
import com.mivilin.rescuesdk.internal.ClientFeature;
import com.mivilin.rescuesdk.internal.ConnectionRetryManager;
import com.mivilin.rescuesdk.internal.FeaturesProvider;
import com.mivilin.rescuesdk.internal.MediaControl;
import com.mivilin.rescuesdk.internal.MessageInterceptor;
import com.mivilin.rescuesdk.internal.ProducerQualifier;
import com.mivilin.rescuesdk.internal.StateListener;
import com.mivilin.rescuesdk.internal.StreamingController2;
import com.mivilin.rescuesdk.internal.TelephonyCallStateChecker;
import com.mivilin.rescuesdk.internal.streaming.audio.AudioRouter;

import audiostreaming.AudioStreamingInterceptor;

public class AudioStreamingModule extends AbstractModule implements ExtensionModuleProvider {

    @Override
    public void configure() {
        // requireBinding only checks and does not bind anything, so injector creation fails unless
        // another module binds FeaturesProvider; in this document CameraStreamingBindings binds it
        // to StreamingFeaturesProvider.
        requireBinding(FeaturesProvider.class);

        // This BindingQualifier2 ClientFeature set is also filled by CameraStreamingModule's
        // FeatureFlagModule, so the final set merges features from both extensions.
        Multibinder
                .newSetBinder(binder(), ClientFeature.class, BindingQualifier2.class)
                .addBinding()
                .toInstance(ClientFeature.AUDIO_STREAM);

        Multibinder.newSetBinder(binder(), MessageInterceptor.class)
                .addBinding()
                .to(AudioStreamingInterceptor.class);

        // Raw Multibinder type; elements go into the ProducerQualifier set that
        // CameraStreamingModule also adds FlashlightStateEvent to.
        Multibinder producerBinder = Multibinder.newSetBinder(binder(), Producer.class, ProducerQualifier.class);
        producerBinder
                .addBinding()
                .toInstance(Producer.forClass(RecordingMuteStateEvent.class));
        producerBinder
                .addBinding()
                .toInstance(Producer.forClass(AudioStreamingAvailabilityStateEvent.class));
    }

    @Override
    public Module getCoreModule() {
        return this;
    }

    @Override
    public Module getOptionalModule() {
        return new AbstractModule() {
            @Override
            public void configure() {
                // The map entry links to the AudioStreamingExtension key rather than the Impl, so
                // the Extensions map and direct injection both resolve the singleton bound on the
                // next line.
                MapBinder.newMapBinder(binder(), Class.class, Object.class, Extensions.class)
                        .addBinding(AudioStreamingExtension.class)
                        .to(AudioStreamingExtension.class)
                        .in(Singleton.class);
                bind(AudioStreamingExtension.class).to(AudioStreamingExtensionImpl.class).in(Singleton.class);

                bind(StateListener.class).to(ConnectionRetryManager.class);
                bind(StreamingController2.class).to(AudioRouter.class);
                bind(CallStateChecker.class).to(TelephonyCallStateChecker.class);

                // Assisted factory whose create methods build AudioStreamController instances
                // typed as MediaControl.
                install(new FactoryModuleBuilder()
                        .implement(MediaControl.class, AudioStreamController.class)
                        .build(MediaControl.MediaControlFactory.class));
                // The factory itself joins the MediaControlFactory set, which
                // CameraStreamingBindings also extends with FlashlightController's factory.
                Multibinder.newSetBinder(binder(), MediaControl.MediaControlFactory.class)
                        .addBinding()
                        .to(MediaControl.MediaControlFactory.class);
            }

            // Unscoped, so the system AudioManager is looked up from the Context at each
            // injection.
            @Provides
            public AudioManager provideAudioManager(Context context){
                return (AudioManager)context.getSystemService(
                        Context.AUDIO_SERVICE);
            }
        };
    }
}
