/*
 * Sends comment requests: addComment posts a comment and waits, reporting success from the reply's
 * status, while deleteComment fills a fresh instance's params and lets CommentDeleteThread send
 * them in the background.
 */
package com.cytevan.api.request;

import com.cytevan.util.ApiResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommentApi {	

	private static CommentApi instance;
	
	Map<String, Object> params = new HashMap<String, Object>();
	public Boolean addComment(String type,String idStr,String parentId,String content) {
		
		Boolean result = false;

		// The map belongs to the instance and is reused, so it is cleared first to keep keys from
		// an earlier request from being resent.
		params.clear();
		params.put("method", "comment_add");
		params.put("obj_id", idStr);
		params.put("parent_id", parentId);
		params.put("obj_type", type);
		params.put("content", content);
				
		try {
			JSONObject json = ApiClient.requestJson(null, params, 123);
			ApiResponseHandler.getInstance().handleResponse(json);
			JSONObject data = json.getJSONObject("data");
			JSONObject result1 = data.getJSONObject("result");
			// Only status 1 gives true; a missing key or any exception leaves false.
			if (result1.getInt("status") == 1) {
				result = true;
			}
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return result;
	}
	
	public void deleteComment(String comntId, String type) {
		CommentApi request = new CommentApi();
		request.params.put("method", "comment_delete");
		request.params.put("comment_id", comntId);
		request.params.put("type", type);
		
		new CommentDeleteThread(request).start();
	}
	
	public static CommentApi getInstance() {
		if (instance == null) {
			instance = new CommentApi();
		}
		return instance;
	}

	
}
