/*
 * Drives the search screen's history panel from the text box. Non-empty text shows the search row
 * and clear button and lists only the matching history entries. Empty text hides both and lists
 * the whole historyList. The no-shop message is hidden on every change.
 */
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
		// Every edit puts the history list back with its header and footer and turns load-more off.
		activity.listView.setAdapter(activity.historyAdapter);
		if(activity.historyAdapter!=null){
			activity.historyAdapter.notifyDataSetChanged();
		}
		activity.noShopView.setVisibility(View.GONE);
		activity.historyTextView.setVisibility(View.VISIBLE);
		activity.clearHistoryView.setVisibility(View.VISIBLE);
		activity.listView.setPullLoadEnabled(false);
		// s is the full current text, not just the changed part.
		if (s.length() > 0) {
			activity.searchView.setVisibility(View.VISIBLE);
			activity.clearButton.setVisibility(View.VISIBLE);
			// For example, typing abc makes the row read 搜索 "abc".
			activity.searchView.setText("搜索 \"" + s.toString() + "\"");
			// filterHistory must run first so filteredHistory holds this text's matches before the
			// adapter receives it.
			activity.filterHistory(s.toString());
			activity.historyAdapter.setHistories(activity.filteredHistory);
			if(activity.historyAdapter!=null){
				activity.historyAdapter.notifyDataSetChanged();
			}
		} else {
			activity.searchView.setVisibility(View.GONE);
			activity.clearButton.setVisibility(View.GONE);
			
			activity.historyAdapter.setHistories(activity.historyList);
			if(activity.historyAdapter!=null){
				activity.historyAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
