/*
 * After login, shows the manager's tutor dialog with request code 2 and the renling_claimother
 * message. When the user type is 4, nothing happens.
 */
package com.cytevan.ui.base;

import com.cytevan.activity.R;
import com.cytevan.util.UserManager;

class ShopOwnedDialogStarter
implements UserManager.LoginCallback {
  final ShopOwnedCallback parent;

  ShopOwnedDialogStarter(ShopOwnedCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onLoggedIn() {
	if (parent.manager.userInfo.getUserType() != 4)
      parent.manager.showTutorDialog(parent.manager.activity, 2, 
    		  parent.manager.activity.getResources().getString(R.string.ShopPopup_renling_claimother), 
    		  "去修改", "关闭");
  }
}
