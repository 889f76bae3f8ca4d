/*
 * Keeps a process-wide key-to-value cache whose values are held through soft references, so the
 * garbage collector may clear them under memory pressure. The map is created lazily on first
 * access.
 */
package com.mirero.common.helper;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 缓存工具类
 */
public final class CacheHelper {

    private static Map<String, SoftReference<Object>> cache;

    private static Map<String, SoftReference<Object>> getCache() {
        if (cache == null) {
            cache = new HashMap<>();
        }
        return cache;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getCache(String key) {
        // Returns null both for absent keys and for entries whose value was collected, and
        // containsKey stays true for a collected entry. Because of the unchecked cast, a wrong T
        // fails only at the caller's assignment.
        SoftReference<T> softReference = (SoftReference<T>) getCache().get(key);
        return softReference != null ? softReference.get() : null;
    }

    public static <T> void putCache(String key, T o) {
        getCache().put(key, new SoftReference<>((Object) o));
    }

    public static void remove(String key) {
        getCache().remove(key);
    }

    public static boolean containsKey(String key) {
        return getCache().containsKey(key);
    }
}
