/*
 * Click handler that finishes the given ChoosePeopleActivity; it sets no result of its own.
 */
package com.cytevan.activity;

import android.view.View;

class ChoosePeopleCloseListener implements View.OnClickListener {
	final ChoosePeopleActivity activity;

	ChoosePeopleCloseListener(ChoosePeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
