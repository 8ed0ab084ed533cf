/*
 * Handles a failed MainChosenFragment request by closing the loading dialog, stopping the pull
 * gesture and logging the Volley message. Code 1001 stops the refresh and any other code stops
 * load-more. The lists and their data are left as they were.
 */
package com.cytevan.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.cytevan.util.LoadingDialogManager;

class MainChosenErrorListener implements Response.ErrorListener {
	final MainChosenFragment owner;
	private final int requestCode;
	
	MainChosenErrorListener(MainChosenFragment fragment,
			int requestCode){
		this.owner = fragment;
		this.requestCode = requestCode;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LoadingDialogManager.getInstance().dismiss2();
        if (requestCode == 1001)
            owner.listView.stopRefresh();
        else
            owner.listView.stopLoadMore();
        VolleyLog.e("Error: ", error.getMessage());
	}
}
