/*
 * Immutable description of a field: a name plus annotations keyed by their annotation type.
 * Instances come from create, for a name alone, or from a Builder that gathers annotations and
 * freezes them into an unmodifiable copy on build. Equality and hash use both the name and the
 * annotation map.
 */
package app.descriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
    private final String name;
    private final Map<Class<?>, Object> properties;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor other = (FieldDescriptor) o;
        return name.equals(other.name) && properties.equals(other.properties);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + properties.hashCode();
    }

    private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    @NonNull
    public static Builder builder(@NonNull String name) {
        return new Builder(name);
    }

    @NonNull
    public static FieldDescriptor create(@NonNull String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @NonNull
    public String getName() {
        return name;
    }

    @Nullable
    public <T extends Annotation> T getProperty(@NonNull final Class<T> cls) {
        // The map is keyed by annotationType, so the value under cls is that type's annotation and
        // the unchecked cast holds; an absent type returns null.
        return (T) properties.get(cls);
    }

    @Override
    @NonNull
    public String toString() {
        // Only the annotation values are printed, not their class keys.
        return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
    }

    public static final class Builder {
        private final String name;
        /**
         * Stays null until the first addProperty, so a builder with no annotations yields the
         * empty map.
         */
        private Map<Class<?>,Object> properties = null;

        Builder(String name) {
            this.name = name;
        }

        @NonNull
        public FieldDescriptor build() {
            // Copying before wrapping means later addProperty calls on this builder do not change
            // descriptors already built.
            return new FieldDescriptor(name, properties == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(properties)));
        }

        @NonNull
        public <T extends Annotation> Builder addProperty(@NonNull final T annotation) {
            if(properties == null){
                properties = new HashMap<>();
            }
            // A second annotation of the same type replaces the first, since both share one key.
            properties.put(annotation.annotationType(), annotation);
            return this;
        }
    }
}
