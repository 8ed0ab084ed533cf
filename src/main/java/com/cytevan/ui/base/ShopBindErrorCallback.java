/*
 * Handles the fourth item of the four-item shop menu: it requires login, then ShopBindErrorStarter
 * opens ShopClaimErrorActivity.
 */
package com.cytevan.ui.base;

import com.cytevan.util.DialogHelper;
import com.cytevan.util.UserManager;

class ShopBindErrorCallback implements DialogHelper.DialogExtraCallback {
  final ShopClaimManager manager;

  ShopBindErrorCallback(ShopClaimManager manager) {
    this.manager = manager;
  }


  @Override
  public void onFourthItem() {
	UserManager.getInstance().requireLogin(manager.activity, new ShopBindErrorStarter(this));
  }
}
