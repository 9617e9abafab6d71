package collection;

import java.util.HashMap;

/**
 * A plain hash map; the root of the map types the app keeps its location to service-time table
 * in (see maps.LookupMap and collections.ItemMap).
 */
public class ObjectMap<K, V> extends HashMap<K, V> {
}
