/*
 * Delayed last step of the hide transition: sets the slid-away choice layout to INVISIBLE, so it
 * keeps its space.
 */
package com.cytevan.activity;

import android.view.View;

class ShopClaimInformationHideRunnable implements Runnable {
	
	final ShopClaimInformationHideAnimation parent;

	ShopClaimInformationHideRunnable(ShopClaimInformationHideAnimation parent) {
		this.parent = parent;
	}
		
	@Override
	public void run() {
		parent.activity.whereChosenLayout
		.setVisibility(View.INVISIBLE);
	}

}
