/*
 * Builds Guice injectors that produce Rescue sessions. The base module wraps the application
 * module in CoreModule, combines it with an extension loader, and layers each override module on
 * top. buildInjectorModule adds a second extension loader and SdkModule, and lets the addModule
 * modules override both. create checks the INTERNET permission and the callback, builds the
 * session on a new cached thread pool, and delivers it on the main thread. Modules and extensions
 * take part only if they are added before create or createDefaultSession.
 */
package com.mivilin.rescuesdk.internal;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.common.annotations.VisibleForTesting;
import com.google.inject.Guice;
import com.google.inject.Module;
import com.google.inject.ProvisionException;
import com.google.inject.util.Modules;
import com.mivilin.rescuesdk.api.ext.Extension;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.SessionFactory;
import com.mivilin.rescuesdk.internal.ext.ExtensionLoaderModule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RescueSessionFactory extends SessionFactory {
  private List<Module> modules = new ArrayList<>();
  private ArrayList<Module> overrideModules = new ArrayList<>();
  /**
   * Extension classes registered through useExtension; both extension loaders read this set.
   */
  private Set<Class<? extends Extension>> extensions = new HashSet<>();

  private static void checkInternetPermission(Context context) {
    int internetPermission = context.checkCallingOrSelfPermission(
        Manifest.permission.INTERNET);

    // Fails on the calling thread before any thread pool is created.
    if (internetPermission != PackageManager.PERMISSION_GRANTED) {
      throw new RuntimeException("missing android.permission.INTERNET");
    }
  }

  public Module buildBaseModule(Context context, Module applicationModule) {
    Module sdkModule = new CoreModule(new ModuleDecorator(applicationModule));

    Module coreModule = Modules.combine(
        sdkModule,
        new ExtensionLoaderModule(extensions, new ExtensionLoaderModule.AppModuleInstaller()));

    // Applied in insertion order, so a later override module wins over earlier ones for the same
    // binding.
    for (Module overrideModule : overrideModules) {
      coreModule = Modules.override(coreModule).with(overrideModule);
    }

    return coreModule;
  }

  @VisibleForTesting
  public Session createSession(Context context, ExecutorService executor, Module... modules) {
    Module rescueModule = buildInjectorModule(context, executor, modules);

    try {
      return Guice
          .createInjector(rescueModule)
          .getInstance(SessionManager2.class);
    } catch (ProvisionException e) {
      throw wrapProvisionException(e);
    }
  }

  @Override
  public void create(
      Context context,
      String apiKey,
      SessionCreationCallback callback) {
    context = wrapContext(context);
    checkInternetPermission(context);

    // Checked after the permission check, so a missing permission is reported first even when the
    // callback is null.
    if (callback == null) {
      throw new IllegalArgumentException("callback must not be null");
    }

    // The same pool runs session creation and is then passed into the session through SdkModule.
    ExecutorService executor = Executors.newCachedThreadPool();

    Module appModule = buildBaseModule(context, new SessionConfig2(apiKey));
    executor.execute(new SessionCreationTask(context, callback, appModule, executor));
  }

  public Module buildInjectorModule(Context context, ExecutorService executor, Module... modules) {
    Module internalModules = new ExtensionLoaderModule(
        extensions, new ExtensionLoaderModule.ExtensionsMapInstaller());

    // Modules from addModule override bindings from both the extension map loader and SdkModule.
    internalModules = Modules.override(Modules.combine(
        internalModules,
        new SdkModule(context, executor, modules)
    )).with(this.modules);

    return internalModules;
  }

  /**
   * Synchronous counterpart of create: it uses RetrofitModule instead of an API key config, skips
   * the permission check, and runs on the caller's thread.
   */
  public Session createDefaultSession(Context context) {
    context = wrapContext(context);
    Module appModule = buildBaseModule(context, new RetrofitModule());
    return createSession(context, Executors.newCachedThreadPool(), appModule);
  }

  /**
   * Register a rescue extension
   */
  @Override
  public void useExtension(Class<? extends Extension> extension) {
    registerExtension(extension);
    this.extensions.add(extension);
  }

  /**
   * Always throws; the RuntimeException return type lets callers write throw
   * wrapProvisionException(e).
   */
  private RuntimeException wrapProvisionException(ProvisionException e) {
    //translate exception to RuntimeException
    throw new RuntimeException("Unable to create Rescue session", e);
  }

  private void registerExtension(Class<? extends Extension> extension) {
    // The conflict check sees the set as it was before this extension is added.
    new ExtensionConflictChecker().checkExtension(extensions, extension);
  }

  private Context wrapContext(Context appContext) {
    return new ContextWrapper(appContext.getApplicationContext());
  }

  public SessionFactory addOverrideModule(Module m) {
    overrideModules.add(m);
    return this;
  }

  public SessionFactory addModule(Module m) {
    modules.add(m);
    return this;
  }

  class SessionCreationTask implements Runnable {
    private final SessionCreationCallback callback;
    private final Module module;
    private final ExecutorService executor;
    private Context context;

    private SessionCreationTask(Context context,
                                SessionCreationCallback callback,
                                Module module,
                                ExecutorService executor) {
      this.context = context;
      this.callback = callback;
      this.module = module;
      this.executor = executor;
    }

    @Override
    public void run() {
      final Session session = createSession(context, executor, module);
      // Posts to the main looper so the callback runs on the UI thread; if createSession throws,
      // the exception stays on the pool thread and the callback is never called.
      new Handler(Looper.getMainLooper()).post(() -> notifyCallback(session));
    }

    private void notifyCallback(Session session) {
      callback.onSessionCreated(session);
    }
  }

}
