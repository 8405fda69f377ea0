/*
 * Keeps a two-level map, region then key, of Entry objects holding a value and an absolute expiry
 * instant. Expired entries are not evicted: reads treat them as absent, and they stay stored until
 * a write or del replaces them. Only writes create a region map.
 */
package com.solvotro.cache;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * ICacheManager kept in the memory of this process and safe for many threads. get(key) reads the
 * region ""; a cacheTime of 0 or less, and the overloads without it, keep the entry until it is
 * deleted.
 */
public class LocalCacheManager implements ICacheManager {
	/** 第一个String为region，第二个为key */
	private final ConcurrentMap<String, ConcurrentMap<String, Entry>> regions = new ConcurrentHashMap<String, ConcurrentMap<String, Entry>>();

	public <T> T get(String key) {
		return get("", key);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(String region, String key) {
		Entry entry = liveEntry(region, key);
		return entry == null ? null : (T) entry.value;
	}

	public void add(String region, String key, Object object) {
		add(region, key, 0, object);
	}

	/**
	 * 仅当region中没有未过期的同名对象时放入
	 * @param cacheTime 存活的秒数
	 */
	public void add(String region, String key, int cacheTime, Object object) {
		// The Entry is built before compute, so its lifetime counts from this call; compute is
		// atomic per key, so of two concurrent adds only one lands, and an expired old entry is
		// replaced.
		Entry entry = new Entry(object, cacheTime);
		region(region).compute(key, (k, old) -> old != null && old.isLive() ? old : entry);
	}

	public void set(String region, String key, Object object) {
		set(region, key, 0, object);
	}

	/**
	 * 放入对象，覆盖已有的同名对象
	 * @param cacheTime 存活的秒数
	 */
	public void set(String region, String key, int cacheTime, Object object) {
		region(region).put(key, new Entry(object, cacheTime));
	}

	public boolean del(String region, String key) {
		// Uses get rather than region(), so a delete never creates an empty region map.
		ConcurrentMap<String, Entry> entries = regions.get(region);
		Entry old = entries == null ? null : entries.remove(key);
		// An expired entry is still removed but reported as false, the same as a missing one.
		return old != null && old.isLive();
	}

	public boolean contains(String region, String key) {
		return liveEntry(region, key) != null;
	}

	private ConcurrentMap<String, Entry> region(String region) {
		return regions.computeIfAbsent(region, r -> new ConcurrentHashMap<String, Entry>());
	}

	private Entry liveEntry(String region, String key) {
		ConcurrentMap<String, Entry> entries = regions.get(region);
		Entry entry = entries == null ? null : entries.get(key);
		return entry != null && entry.isLive() ? entry : null;
	}

	private static class Entry {
		private final Object value;
		/** 过期时刻（毫秒），0表示不过期 */
		private final long expiresAt;

		private Entry(Object value, int cacheTime) {
			this.value = value;
			// Example: cacheTime 5 gives now plus 5000 ms; the long literal keeps large second
			// counts from overflowing int.
			this.expiresAt = cacheTime > 0 ? System.currentTimeMillis() + cacheTime * 1000L : 0;
		}

		private boolean isLive() {
			// Strict comparison: at exactly expiresAt the entry is already dead.
			return expiresAt == 0 || System.currentTimeMillis() < expiresAt;
		}
	}
}
