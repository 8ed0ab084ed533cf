/*
 * Handles a tap on the notice list footer. It turns on pull-to-load, switches the notice adapter
 * to the application's searchItems list, redraws the list and hides the footer.
 */
package com.cytevan.view;

import android.view.View;

import com.cytevan.MJLApplication;

class FootClickListener implements View.OnClickListener {
	final NoticeView owner;

	FootClickListener(NoticeView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.listView.setPullLoadEnabled(true);
		owner.noticeAdapter.setNotices(MJLApplication.getInstance().searchItems);
		owner.noticeAdapter.notifyDataSetChanged();
		owner.listView.setPullLoadEnabled(true);
		owner.footerLayout.setVisibility(View.GONE);
	}
}
