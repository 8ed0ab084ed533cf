/*
 * Handles the third item of the four-item shop menu: it requires login, then lets
 * ShopBindOtherDialogStarter decide whether to show a dialog.
 */
package com.cytevan.ui.base;

import com.cytevan.util.DialogHelper;
import com.cytevan.util.UserManager;

class ShopBindOtherCallback implements DialogHelper.DeleteCommentAction {
  final ShopClaimManager manager;

  ShopBindOtherCallback(ShopClaimManager manager) {
	this.manager = manager;
  }


  @Override
  public void onThirdItem() {
	UserManager.getInstance().requireLogin(manager.activity, new ShopBindOtherDialogStarter(this));
  }
}
