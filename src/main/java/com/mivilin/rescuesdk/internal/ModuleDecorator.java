/*
 * Wraps another Guice module. It binds host resolution and adds two message interceptors to a set,
 * installs the wrapped module, and then installs the Retrofit and OkHttp builder providers.
 * RetrofitModule needs a Converter.Factory bound elsewhere and builds a Retrofit.Builder from it
 * and an OkHttpClient.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.AbstractModule;
import com.google.inject.Module;
import com.google.inject.Provides;
import com.google.inject.multibindings.Multibinder;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ModuleDecorator extends AbstractModule {

    final Module delegateModule;

    public ModuleDecorator(Module delegateModule) {
        this.delegateModule = delegateModule;
    }

    @Override
    protected void configure() {
        bind(HostAddressSource.class).to(HostResolver.class);
        // Through the multibinder, the wrapped module can add more interceptors to the same set.
        Multibinder<MessageInterceptor> interceptors = Multibinder.newSetBinder(binder(), MessageInterceptor.class);
        interceptors.addBinding().to(GeoRouteHeaderDecorator.class);
        interceptors.addBinding().to(SupportedFeaturesConfigurer.class);
        install(delegateModule);
        install(new RetrofitModule());
    }

    static class RetrofitModule extends AbstractModule {
        private RetrofitModule() {}

        @Provides
        public Retrofit.Builder provideRetrofitBuilder(Converter.Factory factory, OkHttpClient client) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.addConverterFactory(factory);
            builder.client(client);
            return builder;
        }

        @Override
        protected void configure() {
            // Makes injector creation fail early when no converter factory is bound.
            requireBinding(Converter.Factory.class);
        }

        @Provides
        public OkHttpClient.Builder provideOkHttpClientBuilder() {
            // Unscoped, so each injection gets a new builder.
            return new OkHttpClient.Builder();
        }
    }
}
