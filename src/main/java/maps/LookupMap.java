package maps;

import collection.ObjectMap;

/**
 * The map type App keeps its location to service-time table in.
 */
public class LookupMap<K, V> extends ObjectMap<K, V> {
}
