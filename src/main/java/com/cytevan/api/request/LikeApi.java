package com.cytevan.api.request;

import java.util.HashMap;
import java.util.Map;

/**
 * like and unlike fill the shared params map and start a thread, which reads the map only when it
 * runs.
 */
public class LikeApi {
	private static LikeApi instance;
	Map<String, Object> params = new HashMap<String, Object>();
		
	public void like(String key, String value){
		params.clear();
		params.put("method", "user_like");
		params.put(key, value);				
		new LikeThread(this).start();
	}
	
	public void unlike(String key, String value){
		params.clear();
		params.put("method", "user_unlike");
		params.put(key, value);
		new UnlikeThread(this).start();
	}
	
	
	
	public static LikeApi getInstance() {
		if (instance == null) {
			instance = new LikeApi();
		}
		return instance;
	}

	
}
