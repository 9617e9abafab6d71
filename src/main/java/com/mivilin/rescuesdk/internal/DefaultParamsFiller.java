/*
 * Returns a new map holding every entry of params, plus the single injected default value for each
 * injected key that params lacks. The caller's map is not changed.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DefaultParamsFiller {
    private final Set<String> defaultKeys;
    private final String defaultValue;

    @Inject
    public DefaultParamsFiller(@ProtocolKeys Set<String> defaultKeys, @DisabledState String defaultValue) {
        this.defaultKeys = defaultKeys;
        this.defaultValue = defaultValue;
    }

    public Map<String, String> addDefaults(Map<String, String> params) {
        Map<String, String> withDefaults = new HashMap(params);
        Iterator<String> iterator = this.defaultKeys.iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();
            // The check is on key presence, so a key already mapped to null keeps null. Example:
            // keys {a, b} and params {a: "1"} give {a: "1", b: default}.
            if (!withDefaults.containsKey(key)) {
                withDefaults.put(key, this.defaultValue);
            }
        }

        return withDefaults;
    }
}
