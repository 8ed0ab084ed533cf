/*
 * JsBridge handler for WebActivity. It shows the received JSON object as a long toast and returns
 * the same fixed JSON string to the page each time.
 */
package com.cytevan.activity;

import android.widget.Toast;

import com.cytevan.util.JsBridge;

import org.json.JSONObject;

class WebActivityJsHandler implements JsBridge.JsHandler {
	final WebActivity activity;

	WebActivityJsHandler(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object handle(JSONObject obj) {
		Toast.makeText(activity.getApplicationContext(), obj.toString(), Toast.LENGTH_LONG).show();
		return "{\"ret\":123}";
	}
}
