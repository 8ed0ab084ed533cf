/*
 * Handles a tap on a search-list row after hiding the keyboard. A row with an empty name acts as a
 * search term: its description fills the search box and is searched. A named row is a shop. In
 * choose mode it is returned to the caller as "shopresult" with RESULT_OK; otherwise
 * ShopContentActivity opens for it.
 */
package com.cytevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.cytevan.model.GoodsInfo;

class ShopClaimSearchItemClickListener implements PLA_AdapterView.OnItemClickListener {
	
	final ShopClaimSearchActivity activity;

	ShopClaimSearchItemClickListener(ShopClaimSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view, int position,
			long id) {
		GoodsInfo info = (GoodsInfo) activity.listView.getItemAtPosition(position);
		activity.hideKeyboard();
		if (info != null) {
			if (info.getName().equals("")) {
				activity.searchEdit.setText( info
						.getDescription() + "");
				// Puts the cursor after the inserted text.
				activity.searchEdit.setSelection(activity.searchEdit.getText()
						.toString().length());
				// false is passed here, where a search started with the Enter key passes true.
				activity.search(info.getDescription(),false);
			} else {
				if (activity.chooseMode) {
					Intent goodsInfo = new Intent();
					goodsInfo.putExtra("shopresult", info);
					activity.setResult(Activity.RESULT_OK, goodsInfo);
					activity.finish();
				} else {
					Intent intent = new Intent();
					intent.setClass(activity, ShopContentActivity.class);
					intent.putExtra("result", info);
					activity.startActivity(intent);
				}
			}
		}

	}

}
