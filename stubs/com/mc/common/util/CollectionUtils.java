// Stand-in for the host studio's CollectionUtils: collection access under the collection's lock.
package com.mc.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class CollectionUtils {

    public static <T> void addSyncronous(Collection<T> collection, T item) {
        synchronized (collection) {
            collection.add(item);
        }
    }

    public static <T> void removeSyncronous(Collection<T> collection, T item) {
        synchronized (collection) {
            collection.remove(item);
        }
    }

    public static <T> Collection<T> copySyncronous(Collection<T> collection) {
        synchronized (collection) {
            return new ArrayList<T>(collection);
        }
    }

    public static <K, V> Collection<V> copyValuesSyncronous(Map<K, V> map) {
        synchronized (map) {
            return new ArrayList<V>(map.values());
        }
    }
}
