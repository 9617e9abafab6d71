/*
 * Installs the Guice modules required by a set of extension classes. Each extension class may
 * carry a @Requires annotation listing ExtensionModuleProvider classes; configure first lets the
 * installer prepare the binder, then collects the listed providers, creates each with its no-arg
 * constructor and installs the module the installer picks from it. AppModuleInstaller picks each
 * provider's core module, and ExtensionsMapInstaller picks the optional module and also declares
 * the Extensions map.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.AbstractModule;
import com.google.inject.Binder;
import com.google.inject.Module;
import com.google.inject.multibindings.MapBinder;
import com.mivilin.rescuesdk.api.ext.Extension;
import com.mivilin.rescuesdk.internal.InternalLoggerFactory;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;

public class ExtensionLoaderModule extends AbstractModule {
    private final Logger logger = InternalLoggerFactory.forClass(getClass());
    private final ExtensionInstaller installer;
    private Set<Class<? extends Extension>> extensionClasses;

    public ExtensionLoaderModule(Set<Class<? extends Extension>> extensionClasses, ExtensionInstaller installer) {
        this.installer = installer;
        this.extensionClasses = extensionClasses;
    }

    public static class AppModuleInstaller implements ExtensionInstaller {
        @Override
        public Module getModule(ExtensionModuleProvider extensionModuleProvider) {
            return extensionModuleProvider.getCoreModule();
        }

        @Override
        public void configureBinder(Binder binder) {}
    }

    public static class ExtensionsMapInstaller implements ExtensionInstaller {
        @Override
        public Module getModule(ExtensionModuleProvider extensionModuleProvider) {
            return extensionModuleProvider.getOptionalModule();
        }

        @Override
        public void configureBinder(Binder binder) {
            // Declaring the Extensions map here makes it injectable, empty, even when no optional
            // module adds an entry.
            MapBinder.newMapBinder(binder, Class.class, Object.class, Extensions.class);
        }
    }

    public interface ExtensionInstaller {
        Module getModule(ExtensionModuleProvider extensionModuleProvider);
        void configureBinder(Binder binder);
    }

    @Override
    protected void configure() {
        // Runs before any extension module is installed.
        installer.configureBinder(binder());
        installRequiredModules();
    }

    private void installRequiredModules() {
        // Collect the module providers named by each extension's @Requires annotation
        Set<Class<? extends ExtensionModuleProvider>> requiredModules = new HashSet<>();
        for (Class<? extends Extension> extension : extensionClasses) {
            Requires requires = extension.getAnnotation(Requires.class);
            if (requires != null) {
                for (Class<? extends ExtensionModuleProvider> module : requires.value()) {
                    requiredModules.add(module);
                }
            }
        }

        for (Class<? extends ExtensionModuleProvider> i : requiredModules) {
            try {
                // newInstance needs an accessible no-arg constructor; otherwise the error is
                // logged, that provider's module is skipped and the loop continues.
                install(installer.getModule(i.newInstance()));
            } catch (InstantiationException e) {
                logger.error("{} must have a default ctor", i);
            } catch (IllegalAccessException e) {
                logger.error("{} must have a public ctor", i);
            }
        }
    }
}
