/*
 * Checks whether an extension class may join a set of extension classes, using the
 * ExtensionConflict annotation in both directions. checkExtension first asks every class already
 * in the set whether its annotation lists the newcomer's name. It then asks whether the newcomer's
 * own annotation lists any name in the set. The first match throws an
 * UnsupportedOperationException naming the other class. Returning normally means no conflict was
 * found. The checker holds no state, and names are compared as fully qualified Class.getName()
 * strings.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.ext.Extension;

import java.util.AbstractMap.SimpleEntry;
import java.util.Set;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

class ExtensionConflictChecker {
    /**
     * Forward direction: each name in the new class's annotation is looked up in the set; an
     * unannotated class passes.
     */
    private static void checkAnnotatedConflicts(final Class<? extends Extension> extensionClass, final Set<Class<? extends Extension>> extensions) {
        if (extensionClass.isAnnotationPresent(ExtensionConflict.class)) {
            Stream.of(extensionClass.getAnnotation(ExtensionConflict.class).value()).forEach(
                    name -> checkNameConflict(extensions, extensionClass, name));
        }
    }

    private static void checkNameConflict(Set extensions, Class extensionClass, String str) {
        if (containsName(extensions, str)) {
            throw conflictException(extensionClass, str);
        }
    }

    /**
     * Reverse direction, traced: if the set holds a.A annotated with {"x.B"} and cls is x.B, then
     * a.A survives both filters and the exception names a.A.
     */
    private static void checkEntries(final Set<Class<? extends Extension>> extensions, final Class<? extends Extension> extensionClass) {
        Stream.of(extensions).filter(cls -> hasConflictAnnotation(cls))
                .map(cls -> toEntry(cls))
                .filter(entry -> matchesConflict(extensionClass, entry))
                .forEach(entry -> throwConflict(extensionClass, entry));
    }

    /**
     * An empty set never throws. When both classes declare the conflict, the reverse check fires
     * first, and the message names the existing class either way.
     */
    public void checkExtension(Set<Class<? extends Extension>> extensions, Class<? extends Extension> cls) {
        checkEntries(extensions, cls);
        checkAnnotatedConflicts(cls, extensions);
    }

    private static UnsupportedOperationException conflictException(Class<?> cls, String str) {
        return new UnsupportedOperationException("Unable to add " + cls.getName() + " because it is incompatibile with " + str + ". Please use either one of these.");
    }

    /**
     * Exact string equality, so a simple name or a differently cased name in the annotation never
     * matches.
     */
    private static boolean matchesEntry(Class<? extends Extension> cls, SimpleEntry<Class, String[]> simpleEntry) {
        String name = cls.getName();
        return Stream.of(simpleEntry.getValue()).anyMatch((Predicate<String>) given -> name.equals(given));
    }

    private static boolean containsName(Set<Class<? extends Extension>> set, String str) {
        return Stream.of(set).map(Class::getName).anyMatch(str::equals);
    }

    private static void throwConflict(Class cls, SimpleEntry simpleEntry) {
        throw conflictException(cls, ((Class) simpleEntry.getKey()).getName());
    }

    private static SimpleEntry<Class, String[]> toEntry(Class<? extends Extension> cls) {
        return new SimpleEntry<>(cls, cls.getAnnotation(ExtensionConflict.class).value());
    }

    private static boolean matchesConflict(Class cls, SimpleEntry simpleEntry) {
        return matchesEntry(cls, simpleEntry);
    }

    private static boolean hasConflictAnnotation(Class cls) {
        return cls.isAnnotationPresent(ExtensionConflict.class);
    }
}
