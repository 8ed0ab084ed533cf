/*
 * Handles the second item of the three-item shop menu: it requires login, then
 * ShopClaimBindCallback works out the claim outcome using the isShop flag.
 */
package com.cytevan.ui.base;

import com.cytevan.util.DialogHelper;
import com.cytevan.util.UserManager;

class ShopClaimPermissionCallback
implements DialogHelper.DeletePhotoAction {
	final ShopClaimManager manager;
	private final boolean isShop;

	ShopClaimPermissionCallback(ShopClaimManager manager, boolean isShop) {
		this.manager = manager;
		this.isShop = isShop;
	}

	@Override
	public void onSecondItem() {
		UserManager.getInstance().requireLogin(manager.activity, new ShopClaimBindCallback(this, isShop));
	}
}
