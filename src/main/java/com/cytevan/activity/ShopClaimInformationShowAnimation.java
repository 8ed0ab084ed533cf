/*
 * Reverses the hide transition. It fades the chosen panel out, rotates the map button back to 0
 * and hides the line view. The choice layout and the shop layout slide from one layout-height up
 * back to rest while the choice layout fades in.
 */
package com.cytevan.activity;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

class ShopClaimInformationShowAnimation implements Runnable {
	
	final ShopClaimInformationActivity activity;

	ShopClaimInformationShowAnimation(ShopClaimInformationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// The panel is left VISIBLE and ends at alpha 0; it is not set GONE here.
		activity.whereChosenPanel.setVisibility(View.VISIBLE);
		ObjectAnimator.ofFloat(activity.whereChosenPanel, "alpha", 1f, 0f).setDuration(activity.animationDuration).start();
		ObjectAnimator.ofFloat(activity.mapLaunchButton, "rotation", 0f).setDuration(activity.animationDuration).start();
		activity.lineView.setVisibility(View.GONE);
		// The offset must match the hide transition so both layouts return exactly to their
		// resting place.
		int offsetHeight = activity.whereChosenLayout.getHeight();
		ObjectAnimator.ofFloat(activity.whereChosenLayout, "translationY", -(float)offsetHeight, 0f).setDuration(activity.animationDuration).start();
		ObjectAnimator.ofFloat(activity.shopLayout, "translationY", -(float)offsetHeight, 0f).setDuration(activity.animationDuration).start();
		ObjectAnimator.ofFloat(activity.whereChosenLayout, "alpha", 0f, 1f).setDuration(activity.animationDuration).start();
	}

}
