/*
 * Sends an unlike request in the background from the params copied into its LikeApi, then, if no
 * exception is thrown, sets the application's shareRequestCode to 1003 just as LikeThread does.
 */
package com.cytevan.api.request;

import com.cytevan.MJLApplication;
import com.cytevan.util.ApiResponseHandler;

import org.json.JSONObject;

class UnlikeThread extends Thread {
	final LikeApi likeApi;

	UnlikeThread(LikeApi likeApi) {
		this.likeApi = likeApi;
	}

	@Override
	public void run() {
		
		try {
			JSONObject json = ApiClient.requestJson(null, likeApi.params, 121);
			ApiResponseHandler.getInstance().handleResponse(json);
			MJLApplication.getInstance().shareRequestCode = 1003;
			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		
	}	
}
