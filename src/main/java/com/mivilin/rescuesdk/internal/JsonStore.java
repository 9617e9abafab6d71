/*
 * Wraps a Gson JsonObject and edits it in place through per-key editors, and toJsonString
 * serializes its current state. Editors refer to the store itself, not a copy, so every change is
 * visible at once to the store and to other editors.
 */
package com.mivilin.rescuesdk.internal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class JsonStore {

    private JsonObject gson;

    public JsonStore(final JsonObject gson) {
        this.gson = gson;
    }

    public static interface Editor {
        void set(final String value);

        void append(final String id);
    }

    static class JsonEditor implements Editor {

        private JsonStore store;
        private String key;

        public JsonEditor(final JsonStore store, final String key) {
            this.store = store;
            this.key = key;
        }

        @Override
        public void append(final String id) {
            // A missing key starts a new array. A key holding a non-array value makes
            // getAsJsonArray throw IllegalStateException.
            JsonElement element = store.gson.get(key);
            JsonArray array;
            if (element == null) {
                array = new JsonArray();
            } else {
                array = element.getAsJsonArray();
            }
            array.add(id);
            // Storing the array is needed when it was just created; for an existing array it puts
            // the same array back.
            store.gson.add(key, array);
        }

        @Override
        public void set(final String value) {
            // Overwrites whatever is stored under the key, including an array built by append.
            store.gson.add(key, new JsonPrimitive(value));
        }
    }

    public Editor editorFor(final String key) {
        return new JsonEditor(this, key);
    }

    public String toJsonString() {
        return gson.toString();
    }

}
