package com.cytevan.activity;

import android.os.Handler;
import android.view.View;

import com.anim.core.PropertyAnimator;

class ShopClaimInformationHideAnimation implements Runnable {
	
	final ShopClaimInformationActivity activity;

	ShopClaimInformationHideAnimation(ShopClaimInformationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.infoLayout.setVisibility(View.VISIBLE);
		activity.closeIcon.setVisibility(View.VISIBLE);
		PropertyAnimator.ofFloat(activity.infoLayout, "alpha", 0f, 1f).setDuration(activity.animDuration).start();
		PropertyAnimator.ofFloat(activity.arrowIcon, "rotation", 180f).setDuration(activity.animDuration).start();
		// Header and content slide up by the header height, read when this runs, while the header
		// fades out.
		int offsetHeight = activity.headerView.getHeight();
		PropertyAnimator.ofFloat(activity.headerView, "translationY", 0f, -(float)offsetHeight).setDuration(activity.animDuration).start();
		PropertyAnimator.ofFloat(activity.contentView, "translationY", 0f, -(float)offsetHeight).setDuration(activity.animDuration).start();
		PropertyAnimator.ofFloat(activity.headerView, "alpha", 1f, 0f).setDuration(activity.animDuration).start();
		// After animDuration the header is made invisible, so it is no longer drawn once faded.
		new Handler().postDelayed(new ShopClaimInformationHideRunnable(this), activity.animDuration);
	}

}
