/*
 * Checks, with a LocalCacheManager as the session store, that one session id yields the same
 * MySession object each time, that setting again overwrites, and that remove clears.
 */
package com.solvotro.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.solvotro.cache.LocalCacheManager;

public class SessionManagerTest {
	@Test
	public void attributesLiveInTheirOwnSession() {
		SessionManager manager = new SessionManager();
		manager.setSessionCacheManage(new LocalCacheManager());
		MySession session = manager.getMySession("uuid-1");
		assertSame(session, manager.getMySession("uuid-1"));

		session.setAttribute("user", "张三");
		assertEquals("张三", session.getAttribute("user"));
		// A fresh id starts with no attributes, so attributes stay within their own session.
		assertNull(manager.getMySession("uuid-2").getAttribute("user"));
		session.setAttribute("user", "李四");
		assertEquals("李四", manager.getMySession("uuid-1").getAttribute("user"));
		session.removeAttribute("user");
		assertNull(session.getAttribute("user"));
	}
}
