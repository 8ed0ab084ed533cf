/*
 * After login, opens PhotoShareActivity for the manager's shop. Both branches pass the shop's sku
 * and description. When isShop is true, the current user's uid and name are added as makerId and
 * makerName, read from userInfo as set by the last updateShopInfo call.
 */
package com.cytevan.ui.base;

import android.content.Intent;

import com.cytevan.activity.PhotoShareActivity;
import com.cytevan.util.UserManager;

class ShopBindPhotoStarter implements UserManager.LoginCallback {
	final ShopBindPhotoCallback parent;
	private final boolean isShop;

	ShopBindPhotoStarter(ShopBindPhotoCallback parent, boolean isShop) {
		this.parent = parent;
		this.isShop = isShop;
	}

	@Override
	public void onLoggedIn() {
		Intent intent = new Intent();
		intent.setClass(this.parent.manager.activity,PhotoShareActivity.class);
		if (this.isShop) {
			intent.putExtra("shopId", this.parent.manager.shopInfo.getSku());
		    intent.putExtra("shopName", this.parent.manager.shopInfo.getDescription());
		    intent.putExtra("makerId", this.parent.manager.userInfo.getUid());
		    intent.putExtra("makerName", this.parent.manager.userInfo.getName());
		} else {
		    intent.putExtra("shopId", this.parent.manager.shopInfo.getSku());
		    intent.putExtra("shopName", this.parent.manager.shopInfo.getDescription());
		}

		this.parent.manager.activity.startActivity(intent);

	}
}
