/*
 * Cache of values of type V keyed by String, with get, put, remove, key listing and clear.
 */
package com.mirero.common.memory;

import java.util.Collection;

/**
 * 内存缓存
 */
public interface MemoryCache<V> {

	public V get(String key);
	
	public boolean put(String key,V value);
	
	public V remove(String key);
	
	public Collection<String> keys();
	
	public void clear();
	
}
