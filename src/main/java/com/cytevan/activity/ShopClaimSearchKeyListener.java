/*
 * On the down event of the Enter key, hides the soft keyboard. If the search box has text, it runs
 * a search with that text and true as the second argument. Every path returns false, so the key
 * event is never reported as consumed.
 */
package com.cytevan.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShopClaimSearchKeyListener implements View.OnKeyListener {
	
	final ShopClaimSearchActivity activity;

	ShopClaimSearchKeyListener(ShopClaimSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
			// The up event of Enter falls through without searching, so one press searches once.
			if (event.getAction() != KeyEvent.ACTION_DOWN) {
				break;
			}
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			if (activity.searchEdit.getText().toString().equals("")||
					activity.searchEdit.getText().toString()==null) {
				return false;
			}
			activity.search(activity.searchEdit.getText().toString(),true);
			break;
		}

		return false;
	}

}
