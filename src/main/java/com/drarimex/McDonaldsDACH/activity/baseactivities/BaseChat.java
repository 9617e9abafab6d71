/*
 * Base for chat screens. After ActionBarActivity's setup, it builds a dependency component from
 * the application and an ApiModule, then fills the three @Inject fields. Subclasses can override
 * setupGraph or inject. The injected fields can be used only after super.onCreate has returned.
 */
package com.drarimex.McDonaldsDACH.activity.baseactivities;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.client.GenesysChatController;
import com.drarimex.McDonaldsDACH.data.api.ApiModule;
import com.drarimex.McDonaldsDACH.data.api.CallbackServiceManager;
import com.drarimex.McDonaldsDACH.modules.AppModule;
import com.drarimex.McDonaldsDACH.modules.DaggerUiComponent;
import com.drarimex.McDonaldsDACH.modules.UiComponent;

import javax.inject.Inject;

public class BaseChat extends ActionBarActivity {

    protected UiComponent uiComponent;

    @Inject
    protected SharedPreferences sharedPreferences;

    @Inject
    protected GenesysChatController controller;

    @Inject
    protected CallbackServiceManager callbackServiceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupGraph();
    }

    /**
     * A new component is built each time an activity instance is created. Whether injected objects
     * are shared between screens depends on how their bindings are scoped.
     */
    protected void setupGraph() {
        uiComponent = DaggerUiComponent.builder().appModule(new AppModule((App) getApplication()))
            .apiModule(new ApiModule()).build();

        inject();
    }

    protected void inject() {
        uiComponent.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
