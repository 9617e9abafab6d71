package com.drarimex.McDonaldsDACH.modules;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.data.api.ApiModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Graph of App: the chat and callback managers it registers on the bus. Implemented by
 * DaggerAppComponent.
 */
@Singleton
@Component(modules = {AppModule.class, ApiModule.class})
public interface AppComponent {
    void inject(App app);
}
