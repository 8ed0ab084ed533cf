/*
 * Flips the activity's canToggle flag on each run; two runs restore the original value.
 */
package com.cytevan.activity;

class ShopClaimInformationToggleTask implements Runnable {
	
	final ShopClaimInformationActivity activity;

	ShopClaimInformationToggleTask(ShopClaimInformationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.canToggle = !activity.canToggle;
	}

}
