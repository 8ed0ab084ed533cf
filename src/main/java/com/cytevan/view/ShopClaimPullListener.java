package com.cytevan.view;

import com.cytevan.ui.base.XListView;

/**
 * Pull gestures of ShopClaimView's list: a pull down refreshes the nearby shops, a pull up loads
 * the next page.
 */
class ShopClaimPullListener implements XListView.XListViewListener {
	final ShopClaimView owner;

	ShopClaimPullListener(ShopClaimView owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.onRefresh();
	}

	@Override
	public void onLoadMore() {
		owner.onLoadMore();
	}
}
