/*
 * Singleton that shows the shared LoadingPopup through delayed tasks, 100 ms after the call, and
 * dismisses it at once.
 */
package com.cytevan.util;

import android.app.Activity;
import android.os.Handler;

import com.cytevan.ui.base.LoadingPopup;

import java.util.List;

public class LoadingDialogManager
{
	static LoadingDialogManager instance;

	public static LoadingDialogManager getInstance()
	{
		if (instance == null)
		{
			instance = new LoadingDialogManager();
		}

		return instance;
	}

	public void showIfListEmpty(Activity activity, List list, int viewId)
	{
		if (list.size() == 0)
		{
			// new Handler() binds to the calling thread's Looper, so call these methods from a
			// Looper thread such as the UI thread.
			Handler handler = new Handler();

			handler.postDelayed(new ListEmptyDialogTask(this, activity, viewId), 100);
		}
	}

	public void showDelayed(Activity activity, int viewId)
	{
		Handler handler = new Handler();

		handler.postDelayed(new DialogShowTask(this, activity, viewId), 100);
	}

	public void dismiss2()
	{
		LoadingPopup.getInstance().dismiss();
	}

}
