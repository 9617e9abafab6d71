package com.drarimex.McDonaldsDACH.modules;

import com.drarimex.McDonaldsDACH.activity.baseactivities.BaseChat;
import com.drarimex.McDonaldsDACH.data.api.ApiModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Graph of the chat screens (BaseChat). Implemented by DaggerUiComponent.
 */
@Singleton
@Component(modules = {AppModule.class, ApiModule.class})
public interface UiComponent {
    void inject(BaseChat baseChat);
}
