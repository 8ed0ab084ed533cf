/*
 * Plays the hide transition over animationDuration. The chosen panel and line view become visible
 * and the panel fades in, while the map button rotates to 180 degrees. The choice layout and the
 * shop layout slide up by the choice layout's height as the choice layout fades out.
 */
package com.cytevan.activity;

import android.os.Handler;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

class ShopClaimInformationHideAnimation implements Runnable {
	
	final ShopClaimInformationActivity activity;

	ShopClaimInformationHideAnimation(ShopClaimInformationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.whereChosenPanel.setVisibility(View.VISIBLE);
		activity.lineView.setVisibility(View.VISIBLE);
		ObjectAnimator.ofFloat(activity.whereChosenPanel, "alpha", 0f, 1f).setDuration(activity.animationDuration).start();
		ObjectAnimator.ofFloat(activity.mapLaunchButton, "rotation", 180f).setDuration(activity.animationDuration).start();
		// Height is read at run time; before the view is laid out it is 0 and nothing slides.
		int offsetHeight = activity.whereChosenLayout.getHeight();
		ObjectAnimator.ofFloat(activity.whereChosenLayout, "translationY", 0f, -(float)offsetHeight).setDuration(activity.animationDuration).start();
		ObjectAnimator.ofFloat(activity.shopLayout, "translationY", 0f, -(float)offsetHeight).setDuration(activity.animationDuration).start();
		ObjectAnimator.ofFloat(activity.whereChosenLayout, "alpha", 1f, 0f).setDuration(activity.animationDuration).start();
		// Fires after the same duration, so the layout is hidden only once the animations have
		// ended.
		new Handler().postDelayed(new ShopClaimInformationHideRunnable(this), activity.animationDuration);
	}

}
