/*
 * Handles the first item of the four-item shop menu: it requires login, then ShopBindPhotoStarter
 * opens PhotoShareActivity with the isShop flag passed through.
 */
package com.cytevan.ui.base;

import com.cytevan.util.DialogHelper;
import com.cytevan.util.UserManager;

class ShopBindPhotoCallback implements DialogHelper.BlacklistAction {
  final ShopClaimManager manager;
  private final boolean isShop;

  ShopBindPhotoCallback(ShopClaimManager manager, boolean isShop) {
    this.manager = manager;
    this.isShop = isShop;
  }
  @Override
  public void onFirstItem() {
    UserManager.getInstance().requireLogin(manager.activity, new ShopBindPhotoStarter(this, isShop));
  }
}
