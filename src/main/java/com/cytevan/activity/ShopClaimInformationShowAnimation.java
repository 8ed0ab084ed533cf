package com.cytevan.activity;

import android.view.View;

import com.anim.core.PropertyAnimator;

class ShopClaimInformationShowAnimation implements Runnable {
	
	final ShopClaimInformationActivity activity;

	ShopClaimInformationShowAnimation(ShopClaimInformationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Header and content slide down from one header height above to rest while the header
		// fades in. The height is read now, so the header must already be laid out.
		activity.infoLayout.setVisibility(View.VISIBLE);
		PropertyAnimator.ofFloat(activity.infoLayout, "alpha", 1f, 0f).setDuration(activity.animDuration).start();
		PropertyAnimator.ofFloat(activity.arrowIcon, "rotation", 0f).setDuration(activity.animDuration).start();
		activity.closeIcon.setVisibility(View.GONE);
		int offsetHeight = activity.headerView.getHeight();
		PropertyAnimator.ofFloat(activity.headerView, "translationY", -(float)offsetHeight, 0f).setDuration(activity.animDuration).start();
		PropertyAnimator.ofFloat(activity.contentView, "translationY", -(float)offsetHeight, 0f).setDuration(activity.animDuration).start();
		PropertyAnimator.ofFloat(activity.headerView, "alpha", 0f, 1f).setDuration(activity.animDuration).start();
	}

}
