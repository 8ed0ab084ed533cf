/*
 * Runnable, posted by LoadingDialogManager.showIfListEmpty only when the list is empty, that shows
 * the shared LoadingPopup centered over the view with viewId.
 */
package com.cytevan.util;

import android.app.Activity;
import android.view.Gravity;

import com.cytevan.ui.base.LoadingPopup;

class ListEmptyDialogTask implements Runnable
{
	final LoadingDialogManager manager;
	private final Activity activity;
	private final int viewId;

	ListEmptyDialogTask(LoadingDialogManager manager, Activity activity, int viewId)
	{
		this.manager = manager;
		this.activity = activity;
		this.viewId = viewId;
	}


	@Override
	public void run()
	{
		// A window without focus at run time means the popup is not shown at all.
		if (!activity.hasWindowFocus())
		{
			return;
		}

		LoadingPopup loadingPopup = LoadingPopup.getInstance();

		loadingPopup.showAtLocation((android.view.View) activity.findViewById(viewId), Gravity.CENTER, 0, 0);
	}

}
