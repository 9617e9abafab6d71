/*
 * Guice module. It binds CommandHandler to DefaultCommandHandler, installs the permission helper's
 * module, and provides a single TaskQueue as the ListenerBridge for each injector.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.mivilin.rescuesdk.internal.app.PermissionHelperActivity;

import javax.inject.Singleton;

public class RescueModule
        extends AbstractModule {

    @Override
    protected void configure() {
        bind(CommandHandler.class).to(DefaultCommandHandler.class);
        install(new PermissionHelperActivity.HelperModule());
    }

    @Provides
    @Singleton
    public ListenerBridge provideDefault()
    {
        return new TaskQueue();
    }

}
