/*
 * Keeps one session's attributes in the injected cache, keyed by the session uuid followed
 * directly by the attribute name. Reads use the region-less get, while writes and removals pass
 * the empty region "".
 */
package com.solvotro.session;

import com.solvotro.cache.ICacheManager;

public class MySession {
	/** 实际的缓存器 */
	private ICacheManager cacheManage;
	private String uuid;
	
	protected MySession(ICacheManager cacheManage, String uuid) {
		this.cacheManage = cacheManage;
		this.uuid = uuid;
	}
	
	/**
	 * 根据session名字获取缓存对象
	 * @param name session对象的名字
	 */
	public Object getAttribute(String name) {
		StringBuilder key = new StringBuilder();
		// No separator is inserted: uuid "ab12" with name "user" gives the key "ab12user".
		key.append(uuid).append(name);
		return cacheManage.get(key.toString());
	}
	
	/**
	 * 往缓存中放入对象，如果有相同名字的session对象则覆盖它，否则放入该对象
	 * @param name session对象的名字
	 * @param o 存入缓存的对象
	 */
	public void setAttribute(String name, Object o) {
		StringBuilder key = new StringBuilder();
		key.append(uuid).append(name);
		cacheManage.set("", key.toString(), o);
	}
	
	/**
	 * 删除缓存中指定名字的session对象
	 * @param name session对象的名字
	 */
	public void removeAttribute(String name) {
		StringBuilder key = new StringBuilder();
		key.append(uuid).append(name);
		cacheManage.del("", key.toString());
	}
}
