package com.cytevan.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

class HomeContentClickListener implements View.OnClickListener {
	final HomeContentActivity activity;

	HomeContentClickListener(HomeContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.setSelected(true);
		activity.updateFooter();
		// The list is marked selected and its footer reset before the back-to-top button slides
		// out and hides.
		activity.backToTopView.setAnimation(AnimationUtils.loadAnimation(
				activity, R.anim.left_out));
		activity.backToTopView.setVisibility(View.GONE);
	}
}
