/*
 * Dismisses the popup when a finger lifts below the search layout's bottom edge. It returns true,
 * so the full-screen content view consumes every touch it receives.
 */
package com.cytevan.ui.base;

import android.view.MotionEvent;
import android.view.View;

import com.cytevan.activity.R;

class SearchPopupTouchListener implements android.view.View.OnTouchListener
{

	final SearchPopupWindow popup;

	SearchPopupTouchListener(SearchPopupWindow searchpopupwindow)
	{
		popup = searchpopupwindow;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		int bottom = popup.contentView.findViewById(R.id.pop_layout).getBottom();
		int y = (int)event.getY();
		// 在搜索布局下方抬起手指时关闭弹窗
		if(event.getAction() == MotionEvent.ACTION_UP && y > bottom)
		{
			popup.dismiss();
		}
		return true;
	}
}
