/*
 * Drives LocalCacheManager through the ICacheManager interface, checking region isolation, add
 * against set, and expiry on the real clock.
 */
package com.solvotro.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LocalCacheManagerTest {
	private final ICacheManager cache = new LocalCacheManager();

	@Test
	public void regionsKeepKeysApart() {
		cache.set("", "k", "plain");
		cache.set("orders", "k", "order");
		assertEquals("plain", cache.get("k"));
		assertEquals("order", cache.get("orders", "k"));
		assertTrue(cache.del("orders", "k"));
		// The key is gone after the first del, so the second finds nothing and returns false.
		assertFalse(cache.del("orders", "k"));
		assertFalse(cache.contains("orders", "k"));
		assertTrue(cache.contains("", "k"));
	}

	@Test
	public void addKeepsALiveEntry() {
		cache.add("r", "k", "first");
		cache.add("r", "k", "second");
		assertEquals("first", cache.get("r", "k"));
	}

	@Test
	public void entryIsGoneAfterItsLifetime() throws Exception {
		cache.set("r", "k", 1, "short");
		// Ignored because the one-second entry from set is still live.
		cache.add("r", "k", "ignored");
		assertEquals("short", cache.get("r", "k"));
		// Sleeping 1100 ms passes the 1000 ms expiry, after which add may replace the dead entry.
		Thread.sleep(1100);
		assertFalse(cache.contains("r", "k"));
		assertNull(cache.get("r", "k"));
		cache.add("r", "k", "again");
		assertEquals("again", cache.get("r", "k"));
	}
}
