/*
 * Handles the first item of the three-item shop menu: it requires login, then
 * ShopSharePhotoStarter opens PhotoShareActivity with the isShop flag.
 */
package com.cytevan.ui.base;

import com.cytevan.util.DialogHelper;
import com.cytevan.util.UserManager;

class ShopSharePermissionCallback
implements DialogHelper.BlacklistAction {
  final ShopClaimManager manager;
  private final boolean isShop;

  ShopSharePermissionCallback(ShopClaimManager manager, boolean isShop) {
    this.manager = manager;
    this.isShop = isShop;
  }

  @Override
  public void onFirstItem() {
	  UserManager.getInstance().requireLogin(manager.activity, new ShopSharePhotoStarter(this, isShop));
  }
}
