/*
 * Handles a successful claim-information submit. It re-enables the button, merges the response
 * into goodsInfo through ShopApi and shows a 2000 ms toast. It then opens ShopContentActivity with
 * goodsInfo as "result" and finishes this screen.
 */
package com.cytevan.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.cytevan.R;
import com.cytevan.api.request.ShopApi;
import com.cytevan.util.ToastUtil;

import org.json.JSONObject;

class ShopClaimInformationSuccessListener implements Response.Listener<JSONObject> {
	
	final ShopClaimInformationActivity activity;

	ShopClaimInformationSuccessListener(ShopClaimInformationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		activity.submitButton.setEnabled(true);
		// Runs before the intent is built, so the extra carries the updated goodsInfo.
		ShopApi.getInstance().updateShopInfo(response, activity.goodsInfo);
		ToastUtil.show(activity, R.string.ShopClaimAuther_information_addsuccess, 2000);
		Intent intent = new Intent();
		intent.setClass(activity, ShopContentActivity.class);
		intent.putExtra("result", activity.goodsInfo);
		activity.startActivity(intent);
		activity.finish();
	}

}
