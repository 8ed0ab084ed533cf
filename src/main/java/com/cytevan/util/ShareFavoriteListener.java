/*
 * Once login succeeds, toggles the favorite state of one shared item and updates its count label
 * and flip view in the same call. When published is false it calls LikeApi.like with share_id and
 * the cover value, fires the update callback and adds one; otherwise it calls unlike and subtracts
 * one, without firing the callback.
 */
package com.cytevan.util;

import android.content.Intent;
import android.widget.TextView;

import com.cytevan.MJLApplication;
import com.cytevan.api.request.LikeApi;
import com.cytevan.model.TopicInfo;
import com.cytevan.ui.base.FlipImageView;

class ShareFavoriteListener implements UserManager.LoginCallback {
	private final CollectManager manager;
	private final FlipImageView flipView;
	private final TextView countView;
	private final TopicInfo share;
	private final CollectManager.UpdateCallback callback;


	ShareFavoriteListener(CollectManager manager, TopicInfo share, CollectManager.UpdateCallback callback,
			TextView count, FlipImageView flipView) {
		this.manager = manager;
		this.share = share;
		this.callback = callback;
		this.countView = count;
		this.flipView = flipView;
	}

	@Override
	public void onLoggedIn() {
		StringBuffer countBuffer = new StringBuffer();
		Intent intent = new Intent();
		// A null share leaves the request codes, count and view untouched.
		if (share != null) {
			MJLApplication.getInstance().shareRequestCode = 1003;
			MJLApplication.getInstance().loginRequestCode = 1003;

			if (!share.getPublished()) {
				LikeApi.getInstance().like("share_id", share.getCover());
				callback.onUpdate();
				countBuffer.delete(0, countBuffer.toString().length());
				// Example: a count of 5 shows 收藏(6) and stores 6.
				countBuffer.append(share.getLikeCount() + 1 + "");
				share.setLikeCount(share.getLikeCount()+1);
				countView.setText("收藏(" + countBuffer.toString() + ")");
			} else {
				LikeApi.getInstance().unlike("share_id", share.getCover());
				countBuffer.delete(0, countBuffer.toString().length());
				countBuffer.append(share.getLikeCount() - 1 + "");
				share.setLikeCount(share.getLikeCount()-1);
				countView.setText("收藏(" + countBuffer.toString() + ")");
			}
			// Toggled after either branch, so the next login callback takes the other path.
			share.setPublished(!share.getPublished());
			flipView.flip();
		}
	}
}
