/*
 * Sends a like request in the background from the params copied into its LikeApi, then sets the
 * application's shareRequestCode to 1003 if handling the reply does not throw.
 */
package com.cytevan.api.request;

import com.cytevan.MJLApplication;
import com.cytevan.util.ApiResponseHandler;

import org.json.JSONObject;

class LikeThread extends Thread {
	final LikeApi likeApi;

	LikeThread(LikeApi likeApi) {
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
