package collections;

import maps.LookupMap;

/**
 * The map created when the service times are loaded; it is stored where a LookupMap is expected.
 */
public class ItemMap<K, V> extends LookupMap<K, V> {
}
