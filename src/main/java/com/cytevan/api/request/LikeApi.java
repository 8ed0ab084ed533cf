package com.cytevan.api.request;

import java.util.HashMap;
import java.util.Map;

/**
 * like and unlike fill the shared params map and start a thread on a copy of it, which reads that
 * copy only when it runs.
 */
public class LikeApi {
	private static LikeApi instance;
	Map<String, Object> params = new HashMap<String, Object>();
		
	public synchronized void like(String key, String value){
		params.clear();
		params.put("method", "user_like");
		params.put(key, value);				
		LikeApi request = new LikeApi();
		request.params.putAll(params);
		new LikeThread(request).start();
	}
	
	public synchronized void unlike(String key, String value){
		params.clear();
		params.put("method", "user_unlike");
		params.put(key, value);
		LikeApi request = new LikeApi();
		request.params.putAll(params);
		new UnlikeThread(request).start();
	}
	
	
	
	public static LikeApi getInstance() {
		if (instance == null) {
			instance = new LikeApi();
		}
		return instance;
	}

	
}
