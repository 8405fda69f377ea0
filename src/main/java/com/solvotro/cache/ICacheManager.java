/*
 * Declares a cache keyed by region and key: reads with or without a region, add and set with an
 * optional cache time, removal that reports a boolean, and a presence check.
 */
package com.solvotro.cache;

public interface ICacheManager {
	public <T> T get(String key);
	
	public <T> T get(String region, String key);
	
	public void add(String region, String key, Object object);
	
	public void add(String region, String key, int cacheTime, Object object) ;
	
	public void set(String region, String key, Object object);
	
	public void set(String region, String key, int cacheTime, Object object);
	
	public boolean del(String region, String key);
	
	public boolean contains(String region, String key);	
}
