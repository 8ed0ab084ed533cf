/*
 * Handles the third item of the three-item shop menu: it requires login, then
 * ShopClaimErrorStarter opens ShopClaimErrorActivity.
 */
package com.cytevan.ui.base;

import com.cytevan.util.DialogHelper;
import com.cytevan.util.UserManager;

class ShopClaimErrorCallback
implements DialogHelper.DeleteCommentAction {
	final ShopClaimManager manager;

	ShopClaimErrorCallback(ShopClaimManager manager) {
		this.manager = manager;
	}

	@Override
	public void onThirdItem() {
		UserManager.getInstance().requireLogin(manager.activity, new ShopClaimErrorStarter(this));
	}
}
