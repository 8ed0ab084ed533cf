/*
 * Runs the same search as the button when Enter reaches the search box. It hides the soft keyboard
 * first and also records the query with StatisticsManager under "searchcon". Unlike the button,
 * empty input gets no toast.
 */
package com.cytevan.ui.base;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cytevan.activity.HomeContentActivity;
import com.cytevan.util.StatisticsManager;

class SearchKeyListener implements android.view.View.OnKeyListener
{

	final SearchPopupWindow popup;

	SearchKeyListener(SearchPopupWindow searchpopupwindow)
	{
		popup = searchpopupwindow;
	}

	@Override
	public boolean onKey(View view, int i, KeyEvent keyevent)
	{
		// Only the Enter key triggers a search. The keyboard is hidden even when the input is empty.
		if (i == KeyEvent.KEYCODE_ENTER)
		{
			// Prefers the focused view's window token and falls back to the key's own view when
			// nothing has focus.
			View focus = popup.activity.getCurrentFocus();
			((InputMethodManager) popup.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			if (!popup.searchEdit.getText().toString().equals("") && popup.searchEdit.getText().toString() != null)
			{
				Intent intent = new Intent();
				intent.setClass(popup.activity, HomeContentActivity.class);
				intent.putExtra("title", popup.searchEdit.getText().toString());
				intent.putExtra("type", 18);
				intent.putExtra("search", popup.searchEdit.getText().toString());
				popup.activity.startActivity(intent);
				StatisticsManager.getInstance().trackEvent("searchcon", "text", (new StringBuilder()).append(popup.searchEdit.getText().toString()).toString());
				popup.searchEdit.setText("");
			}
		}
		// Returning false leaves every key, Enter included, to the EditText's own handling.
		return false;
	}
}
