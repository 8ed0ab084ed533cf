/*
 * Opens the website of a tapped banner through UrlRouter, logs it, and records a clickActivity
 * event with the user identity and the route.
 */
package com.cytevan.view;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.cytevan.model.AppInfo;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UrlRouter;
import com.cytevan.util.UserManager;

class MainChosenItemClickListener implements AdapterView.OnItemClickListener {
	final MainChosenFragment fragment;

	MainChosenItemClickListener(MainChosenFragment fragment) {
		this.fragment = fragment;
	}

	// onclick to app route
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // With no banner items there is nothing to route.
            if (fragment.bannerItems.size() == 0) {
                return;
            }
		new AppInfo();
        // The position wraps by the size of the display list, e.g. position 7 with 3 displayed
        // banners picks item 1.
        AppInfo appInfo = fragment.bannerItems.get(i % fragment.bannerDisplayList.size());
        UrlRouter.getInstance().route(fragment.getActivity(), appInfo.getWebsite());
		Log.e("app_route", appInfo.getWebsite());
		StatisticsManager.getInstance().trackEventWithTwoParams("clickActivity",  "userIdentity", UserManager.getInstance().getUser().getIdentity()+ "", "appRoute", appInfo.getWebsite() + "");
		return;
	}
}
