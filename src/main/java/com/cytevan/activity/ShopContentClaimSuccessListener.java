/*
 * Handles the reply to a claim, bind or cancel request on the shop page. ShopApi parses it into a
 * KeyValueItem whose selected flag marks success; on failure its key is shown as a toast. On
 * success, the request code and bindFlag pick one of three updates to the user's shop lists and to
 * shopInfo. The prompt state is then refreshed and shopInfo becomes the activity result, along
 * with the caller's "position".
 */
package com.cytevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.cytevan.R;
import com.cytevan.api.request.ShopApi;
import com.cytevan.model.KeyValueItem;
import com.cytevan.util.ToastUtil;
import com.cytevan.util.UserManager;

import org.json.JSONObject;

class ShopContentClaimSuccessListener implements Response.Listener<JSONObject> {
	
	final ShopContentActivity activity;
	
	private final int requestCode;
	private final Boolean bindFlag;
	private final String shopId;

	ShopContentClaimSuccessListener(ShopContentActivity activity, int requestCode, Boolean bindFlag, String shopId) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.bindFlag = bindFlag;
		this.shopId = shopId;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		// Hidden first, whatever the outcome, so the next claim tap is accepted.
		activity.progressBar.setVisibility(View.GONE);
		KeyValueItem item = ShopApi.getInstance().parseShopResult(response);
		if (item.getSelected()) {
			if (requestCode == activity.cancelType) {
				// A position of -1 skips removal from the claimed-shops list.
				if (activity.position != -1) {
					UserManager.getInstance().getUser().getClaimedShops()
							.remove(activity.position);
				}
				activity.isOwnerFlag = false;
				activity.shopInfo.setRemark("0");

				ToastUtil.show(
						activity, R.string.ShopNearby_cencelclaim_success, 1500);
			} else {
				// Bind adds this shop to the bound shops, with its tags holding just shopId.
				if (bindFlag) {
					
					//  绑定
					activity.shopInfo.setTags(new String[]{
							shopId
					});
					UserManager.getInstance().getUser().getBoundShops()
							.add(activity.shopInfo);
					
					ToastUtil.show(
							activity, R.string.ShopNearby_bind_success, 1500);
					activity.isOwnerFlag = true;

				} else {
					// 取消绑定
					UserManager.getInstance().getUser().getBoundShops().clear();
					activity.shopInfo.setTags(new String[]{
							""
					});
					ToastUtil.show(
							activity, R.string.ShopNearby_cencelbind_success, 1500);
					activity.isOwnerFlag = false;
				}
			}

			activity.refreshPromptState(UserManager.getInstance()
					.getUser(), activity.shopInfo);

			// Only sets the result; the activity stays open until the user leaves it.
			if (activity.shopInfo != null) {
				Intent infoIntent = new Intent();
				infoIntent.putExtra("position",
						activity.getIntent().getIntExtra("position", -1));
				infoIntent.putExtra("result", activity.shopInfo);
				activity.setResult(Activity.RESULT_OK, infoIntent);
			}

		} else {
			ToastUtil.show(activity, item.getKey() + "", 1500);
		}
	}

}
