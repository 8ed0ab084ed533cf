/*
 * Click handler that always moves the specials pager to its first page, index 0.
 */
package com.cytevan.activity;

import android.view.View;

//点击tab切换滑动页
class SpecialActivityTabClickListener implements View.OnClickListener {
	
	final SpecialActivity activity;

	SpecialActivityTabClickListener(SpecialActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.specialPager.setCurrentItem(0);
	}

}
