/*
 * RUNTIME retention lets ExtensionLoaderModule read it through getAnnotation.
 */
package com.mivilin.rescuesdk.internal.ext;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Requires {
    Class<? extends ExtensionModuleProvider>[] value();
}
