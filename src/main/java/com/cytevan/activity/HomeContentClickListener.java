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
		// Back to top: updateFooter sets and clears stack-from-bottom, which takes the list to
		// its first row; then the button slides out and hides.
		activity.backToTopView.setAnimation(AnimationUtils.loadAnimation(
				activity, R.anim.left_out));
		activity.backToTopView.setVisibility(View.GONE);
	}
}
