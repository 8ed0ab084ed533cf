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
		activity.tabView.setSelected(true);
		activity.delSlider();
		// The tab is marked selected and the slider removed before the content slides out and
		// hides.
		activity.contentView.setAnimation(AnimationUtils.loadAnimation(
				activity, R.anim.left_out));
		activity.contentView.setVisibility(View.GONE);
	}
}
