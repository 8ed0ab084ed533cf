/*
 * Sends a prepared comment-delete request in the background from the params map of the CommentApi
 * it was given, and prints any failure instead of reporting it back.
 */
package com.cytevan.api.request;

import com.cytevan.util.ApiResponseHandler;

import org.json.JSONObject;

class CommentDeleteThread extends Thread {
	final CommentApi commentApi;

	CommentDeleteThread(CommentApi commentApi) {
		this.commentApi = commentApi;
	}

	@Override
	public void run() {		
		try {
			JSONObject json = ApiClient.requestJson(null, commentApi.params, 123);
			ApiResponseHandler.getInstance().handleResponse(json);
			
			com.sina.weibo.sdk.d.a_2.e("delete", json.getJSONObject("data").getJSONObject("result").toString());
			
		} catch (Exception e) {			
			e.printStackTrace();
		}		
	}	
}
