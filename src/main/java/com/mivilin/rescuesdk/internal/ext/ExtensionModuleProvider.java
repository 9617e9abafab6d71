/*
 * Gives ExtensionLoaderModule an extension's core and optional Guice modules.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.Module;

public interface ExtensionModuleProvider {
    Module getCoreModule();
    Module getOptionalModule();

}
