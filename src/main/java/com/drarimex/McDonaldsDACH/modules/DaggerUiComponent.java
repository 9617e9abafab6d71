package com.drarimex.McDonaldsDACH.modules;

import android.content.SharedPreferences;

import com.drarimex.McDonaldsDACH.activity.baseactivities.BaseChat;
import com.drarimex.McDonaldsDACH.activity.baseactivities.BaseChat_MembersInjector;
import com.drarimex.McDonaldsDACH.client.GenesysChatController;
import com.drarimex.McDonaldsDACH.client.GenesysChatController_Factory;
import com.drarimex.McDonaldsDACH.data.api.ApiModule;
import com.drarimex.McDonaldsDACH.data.api.ApiModule_ProvideCallbackServiceFactory;
import com.drarimex.McDonaldsDACH.data.api.ApiModule_ProvideEndpointFactory;
import com.drarimex.McDonaldsDACH.data.api.ApiModule_ProvideRetrofitFactory;
import com.drarimex.McDonaldsDACH.data.api.CallbackService;
import com.drarimex.McDonaldsDACH.data.api.CallbackServiceManager;
import com.drarimex.McDonaldsDACH.data.api.CallbackServiceManager_Factory;
import com.drarimex.McDonaldsDACH.data.retrofit.GmsEndpoint;
import com.google.gson.Gson;

import javax.inject.Provider;

import connection.HttpClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * UiComponent written in the form dagger-compiler gives it, over the checked-in factories and
 * members injector. GenesysChatController is unscoped: a new one for each injection.
 */
@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerUiComponent {
    private DaggerUiComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppModule appModule;

        private ApiModule apiModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder apiModule(ApiModule apiModule) {
            this.apiModule = Preconditions.checkNotNull(apiModule);
            return this;
        }

        public UiComponent build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            if (apiModule == null) {
                this.apiModule = new ApiModule();
            }
            return new UiComponentImpl(appModule, apiModule);
        }
    }

    private static final class UiComponentImpl implements UiComponent {
        private Provider<SharedPreferences> provideSharedPreferencesProvider;

        private Provider<HttpClient> provideHttpClientProvider;

        private Provider<Gson> provideGsonProvider;

        private Provider<OkHttpClient> provideOkHttpClientProvider;

        private Provider<GmsEndpoint> provideEndpointProvider;

        private Provider<Retrofit> provideRetrofitProvider;

        private Provider<CallbackService> provideCallbackServiceProvider;

        private Provider<CallbackServiceManager> callbackServiceManagerProvider;

        private UiComponentImpl(AppModule appModuleParam, ApiModule apiModuleParam) {
            initialize(appModuleParam, apiModuleParam);
        }

        private void initialize(final AppModule appModuleParam, final ApiModule apiModuleParam) {
            this.provideSharedPreferencesProvider = DoubleCheck.provider((Provider<SharedPreferences>)
                    () -> Preconditions.checkNotNullFromProvides(appModuleParam.provideSharedPreferences()));
            this.provideHttpClientProvider = DoubleCheck.provider((Provider<HttpClient>)
                    () -> Preconditions.checkNotNullFromProvides(appModuleParam.provideHttpClient()));
            this.provideGsonProvider = DoubleCheck.provider((Provider<Gson>)
                    () -> Preconditions.checkNotNullFromProvides(appModuleParam.provideGson()));
            this.provideOkHttpClientProvider = DoubleCheck.provider((Provider<OkHttpClient>)
                    () -> Preconditions.checkNotNullFromProvides(appModuleParam.provideOkHttpClient()));
            this.provideEndpointProvider = DoubleCheck.provider(
                    ApiModule_ProvideEndpointFactory.create(apiModuleParam, provideSharedPreferencesProvider));
            this.provideRetrofitProvider = DoubleCheck.provider(
                    ApiModule_ProvideRetrofitFactory.create(apiModuleParam, provideEndpointProvider,
                            provideOkHttpClientProvider, provideGsonProvider));
            this.provideCallbackServiceProvider = DoubleCheck.provider(
                    ApiModule_ProvideCallbackServiceFactory.create(apiModuleParam, provideRetrofitProvider));
            this.callbackServiceManagerProvider = DoubleCheck.provider((Provider<CallbackServiceManager>)
                    CallbackServiceManager_Factory.create(provideCallbackServiceProvider,
                            provideEndpointProvider, provideOkHttpClientProvider, provideGsonProvider,
                            provideSharedPreferencesProvider));
        }

        private GenesysChatController genesysChatController() {
            return GenesysChatController_Factory.newInstance(provideSharedPreferencesProvider.get(),
                    provideHttpClientProvider.get(), provideGsonProvider.get());
        }

        @Override
        public void inject(BaseChat baseChat) {
            injectBaseChat(baseChat);
        }

        private BaseChat injectBaseChat(BaseChat instance) {
            BaseChat_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
            BaseChat_MembersInjector.injectController(instance, genesysChatController());
            BaseChat_MembersInjector.injectCallbackServiceManager(instance, callbackServiceManagerProvider.get());
            return instance;
        }
    }
}
