package com.drarimex.McDonaldsDACH.modules;

import android.content.SharedPreferences;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.App_MembersInjector;
import com.drarimex.McDonaldsDACH.data.api.ApiModule;
import com.drarimex.McDonaldsDACH.data.api.ApiModule_ProvideCallbackServiceFactory;
import com.drarimex.McDonaldsDACH.data.api.ApiModule_ProvideChatServiceFactory;
import com.drarimex.McDonaldsDACH.data.api.ApiModule_ProvideEndpointFactory;
import com.drarimex.McDonaldsDACH.data.api.ApiModule_ProvideRetrofitFactory;
import com.drarimex.McDonaldsDACH.data.api.CallbackService;
import com.drarimex.McDonaldsDACH.data.api.CallbackServiceManager;
import com.drarimex.McDonaldsDACH.data.api.CallbackServiceManager_Factory;
import com.drarimex.McDonaldsDACH.data.api.ChatService;
import com.drarimex.McDonaldsDACH.data.api.ChatServiceManager;
import com.drarimex.McDonaldsDACH.data.api.ChatServiceManager_Factory;
import com.drarimex.McDonaldsDACH.data.retrofit.GmsEndpoint;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * AppComponent written in the form dagger-compiler gives it, over the checked-in factories and
 * members injector. Every binding is @Singleton, so each provider is wrapped in DoubleCheck.
 */
@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent {
    private DaggerAppComponent() {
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

        public AppComponent build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            if (apiModule == null) {
                this.apiModule = new ApiModule();
            }
            return new AppComponentImpl(appModule, apiModule);
        }
    }

    private static final class AppComponentImpl implements AppComponent {
        private Provider<SharedPreferences> provideSharedPreferencesProvider;

        private Provider<Gson> provideGsonProvider;

        private Provider<OkHttpClient> provideOkHttpClientProvider;

        private Provider<GmsEndpoint> provideEndpointProvider;

        private Provider<Retrofit> provideRetrofitProvider;

        private Provider<ChatService> provideChatServiceProvider;

        private Provider<CallbackService> provideCallbackServiceProvider;

        private Provider<ChatServiceManager> chatServiceManagerProvider;

        private Provider<CallbackServiceManager> callbackServiceManagerProvider;

        private AppComponentImpl(AppModule appModuleParam, ApiModule apiModuleParam) {
            initialize(appModuleParam, apiModuleParam);
        }

        private void initialize(final AppModule appModuleParam, final ApiModule apiModuleParam) {
            this.provideSharedPreferencesProvider = DoubleCheck.provider((Provider<SharedPreferences>)
                    () -> Preconditions.checkNotNullFromProvides(appModuleParam.provideSharedPreferences()));
            this.provideGsonProvider = DoubleCheck.provider((Provider<Gson>)
                    () -> Preconditions.checkNotNullFromProvides(appModuleParam.provideGson()));
            this.provideOkHttpClientProvider = DoubleCheck.provider((Provider<OkHttpClient>)
                    () -> Preconditions.checkNotNullFromProvides(appModuleParam.provideOkHttpClient()));
            this.provideEndpointProvider = DoubleCheck.provider(
                    ApiModule_ProvideEndpointFactory.create(apiModuleParam, provideSharedPreferencesProvider));
            this.provideRetrofitProvider = DoubleCheck.provider(
                    ApiModule_ProvideRetrofitFactory.create(apiModuleParam, provideEndpointProvider,
                            provideOkHttpClientProvider, provideGsonProvider));
            this.provideChatServiceProvider = DoubleCheck.provider(
                    ApiModule_ProvideChatServiceFactory.create(apiModuleParam, provideRetrofitProvider));
            this.provideCallbackServiceProvider = DoubleCheck.provider(
                    ApiModule_ProvideCallbackServiceFactory.create(apiModuleParam, provideRetrofitProvider));
            this.chatServiceManagerProvider = DoubleCheck.provider((Provider<ChatServiceManager>)
                    ChatServiceManager_Factory.create(provideChatServiceProvider));
            this.callbackServiceManagerProvider = DoubleCheck.provider((Provider<CallbackServiceManager>)
                    CallbackServiceManager_Factory.create(provideCallbackServiceProvider,
                            provideEndpointProvider, provideOkHttpClientProvider, provideGsonProvider,
                            provideSharedPreferencesProvider));
        }

        @Override
        public void inject(App app) {
            injectApp(app);
        }

        private App injectApp(App instance) {
            App_MembersInjector.injectCallbackServiceManager(instance, callbackServiceManagerProvider.get());
            App_MembersInjector.injectChatServiceManager(instance, chatServiceManagerProvider.get());
            return instance;
        }
    }
}
