/*
 * Opens OtherUserActivity for the user id that NoticeAdapter tags on a "fav" notice's avatar under
 * R.string.result, starting it from the adapter's context.
 */
package com.cytevan.adapter;

import android.content.Intent;
import android.view.View;

import com.cytevan.activity.OtherUserActivity;
import com.cytevan.activity.R;

class NoticeUserClickListener implements View.OnClickListener {

	final NoticeAdapter adapter;

	NoticeUserClickListener(NoticeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		String userid = (String) v.getTag(R.string.result);

		Intent intent = new Intent();
		intent.setClass(adapter.context, OtherUserActivity.class);
		intent.putExtra("uid", userid);
		adapter.context.startActivity(intent);
	}
}
