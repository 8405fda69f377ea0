/*
 * Hands out one MySession per uuid and remembers it in a concurrent map, so repeated calls with
 * the same uuid return the same object while it stays in the map.
 */
package com.solvotro.session;

import com.solvotro.cache.ICacheManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionManager {
	// session 缓存器
	private ICacheManager sessionCacheManage;
	// 存放MySession的容器,第一个String 表示指定session的uuid,第二个为MySession对象
	private Map<String, MySession> container = new ConcurrentHashMap<String, MySession>();
	
	/**
	 * 获得MySession对象，如果已在容器中，则从容器中获取。否则重新创建一个
	 * 如果存在，则：获取uuid对应的MySession对象
	 * 如果不存在，则：创建一个新的MySession对象
	 * @param uuid 指定session的uuid
	 * @return 与uuid对应的MySession对象
	 */
	public MySession getMySession(String uuid){
		MySession mySession = container.get(uuid);
		if (mySession != null) {
			return mySession;
		} else {
			// The new session keeps the cache manager set at this moment, so a later
			// setSessionCacheManage call does not reach sessions already created.
			mySession = new MySession(sessionCacheManage, uuid);
			container.put(uuid, mySession);
			return mySession;
		}
	}
	
	/**
	 * Must be called before getMySession, or the sessions it creates hold a null cache manager.
	 */
	public void setSessionCacheManage(ICacheManager sessionCacheManage) {
		this.sessionCacheManage = sessionCacheManage;
	}
}
