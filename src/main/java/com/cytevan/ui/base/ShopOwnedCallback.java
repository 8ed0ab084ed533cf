/*
 * Handles the second item of the four-item shop menu by requiring login before
 * ShopOwnedDialogStarter runs.
 */
package com.cytevan.ui.base;

import com.cytevan.util.DialogHelper;
import com.cytevan.util.UserManager;

class ShopOwnedCallback implements DialogHelper.DeletePhotoAction {
  final ShopClaimManager manager;

  ShopOwnedCallback(ShopClaimManager manager) {
    this.manager = manager;
  }

  @Override
  public void onSecondItem() {
    UserManager.getInstance().requireLogin(manager.activity, new ShopOwnedDialogStarter(this));
  }
}
