/*
 * After login, opens ShopClaimErrorActivity with the manager's current shop sku under the key
 * "shopid", the same extra that ShopBindErrorStarter sends.
 */
package com.cytevan.ui.base;

import android.content.Intent;

import com.cytevan.activity.ShopClaimErrorActivity;
import com.cytevan.util.UserManager;

class ShopClaimErrorStarter
implements UserManager.LoginCallback {
	final ShopClaimErrorCallback parent;

	ShopClaimErrorStarter(ShopClaimErrorCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onLoggedIn() {
		Intent intent = new Intent();
		intent.setClass(parent.manager.activity, ShopClaimErrorActivity.class);
		intent.putExtra("shopid", parent.manager.shopInfo.getSku());
		parent.manager.activity.startActivity(intent);
	}
}
