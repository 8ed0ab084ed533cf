package com.cytevan.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.cytevan.util.LoadingDialogManager;

class HomeContentErrorListener implements
		Response.ErrorListener {
	final HomeContentView owner;
	private final int requestCode;
	
	HomeContentErrorListener(HomeContentView homeView,
			int requestCode){
		this.owner = homeView;
		this.requestCode = requestCode;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// On failure the list keeps its items. The dialog closes and the gesture that matches the
		// request code is stopped. A failed load-more gives back its page, so the next one asks
		// for it again.
		LoadingDialogManager.getInstance().dismiss2();
        if (owner.adapter != null)
            owner.adapter.notifyDataSetChanged();
        if (requestCode == 1001)
            owner.listView.stopRefresh();
        else {
            owner.pageNumber--;
            owner.listView.stopLoadMore();
        }
        VolleyLog.e("Error: ", error.getMessage());
	}
}
