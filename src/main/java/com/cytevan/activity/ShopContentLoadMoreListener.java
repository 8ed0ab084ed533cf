/*
 * Claim-check callback for the shop page. When no request is already running, as shown by the
 * progress bar, it shows the bar. It then sends a bind request for staff with identity 2 or 3, or
 * a cancel request for identity 4, passing isContain and the shop's sku.
 */
package com.cytevan.activity;

import android.view.View;

import com.cytevan.model.GoodsInfo;
import com.cytevan.ui.base.ShopClaimManager;

class ShopContentLoadMoreListener implements ShopClaimManager.ClaimListener {
	
	final ShopContentActivity activity;
	
	private final GoodsInfo shop;

	ShopContentLoadMoreListener(ShopContentActivity activity, GoodsInfo shop) {
		this.activity = activity;
		this.shop = shop;
	}
	
	@Override
	public void onResult(boolean isContain) {
		// A visible bar means an earlier request has not returned, so this result is ignored.
		if (activity.progressBar.getVisibility() == View.VISIBLE) {

		} else {

			activity.progressBar.setVisibility(View.VISIBLE);
			
			if (activity.staffInfo.getIdentity() == 2 || activity.staffInfo.getIdentity() == 3) {
				activity.requestBindOrCancel(activity.bindType, isContain, activity.staffInfo.getUid()
						+ "", shop.getSku());
			}

			if (activity.staffInfo.getIdentity() == 4) {
				activity.requestBindOrCancel(activity.cancelType, isContain, activity.staffInfo.getUid()
						+ "", shop.getSku());
			}
		}

	}

}
