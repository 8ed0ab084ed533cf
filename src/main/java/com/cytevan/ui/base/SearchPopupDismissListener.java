/*
 * Closes the search popup on click, through SearchPopupWindow.dismiss and its exit animation.
 */
package com.cytevan.ui.base;

import android.view.View;

class SearchPopupDismissListener implements View.OnClickListener
{

	final SearchPopupWindow popup;

	SearchPopupDismissListener(SearchPopupWindow searchpopupwindow)
	{
		popup = searchpopupwindow;
	}

	/** 点击后搜索框消失 */
	@Override
	public void onClick(View v)
	{
		popup.dismiss();
	}
}
