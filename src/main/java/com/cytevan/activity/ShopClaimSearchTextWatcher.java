package com.cytevan.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ShopClaimSearchTextWatcher implements TextWatcher {
	
	final ShopClaimSearchActivity activity;

	ShopClaimSearchTextWatcher(ShopClaimSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every edit hides history and shows the result view with loading.
		activity.goodsAdapter.a(activity.suggestAdapter);
		if(activity.suggestAdapter!=null){
			activity.suggestAdapter.notifyDataSetChanged();
		}
		activity.historyView.setVisibility(View.GONE);
		activity.resultView.setVisibility(View.VISIBLE);
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.goodsAdapter.l(false);
		// Non-empty text starts a search and shows the searching placeholder. Empty text hides the
		// hint and shows the empty placeholder instead.
		if (s.length() > 0) {
			activity.hintText.setVisibility(View.VISIBLE);
			activity.hintLayout.setVisibility(View.VISIBLE);
			activity.hintText.setText("搜索 \"" + s.toString() + "\"");
			activity.requestSearch(s.toString());
			activity.suggestAdapter.setData(activity.searchingItem);
			if(activity.suggestAdapter!=null){
				activity.suggestAdapter.notifyDataSetChanged();
			}
		} else {
			activity.hintText.setVisibility(View.GONE);
			activity.hintLayout.setVisibility(View.GONE);
			
			activity.suggestAdapter.setData(activity.emptyItem);
			if(activity.suggestAdapter!=null){
				activity.suggestAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
