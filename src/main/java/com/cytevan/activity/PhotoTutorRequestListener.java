/*
 * Runs after login. It logs the tutorial-request tap with the user identity and share id, then
 * requests the photo detail with type 26, and on a first request raises the count shown in the
 * title.
 */
package com.cytevan.activity;

import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UserManager;

class PhotoTutorRequestListener implements UserManager.LoginCallback {
	final PhotoActivity activity;

	PhotoTutorRequestListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoggedIn() {
		StatisticsManager.getInstance().trackEventWithTwoParams("clickRequestButtonAtOpusDetailsPage",
				"userIdentity", UserManager.getInstance().getUser().getIdentity() + "", "shareId", activity.currentPhoto.getCover() + "");
		activity.requestPhotoDetail(activity.currentPhoto.getCover(), 26);
		// With rank 0, the count kept in updateTime goes up by one and rank becomes 1, so later
		// taps leave the count unchanged. For example, updateTime 4 becomes 5 and the title shows
		// 求教程(5).
		if (activity.currentPhoto.getRank() == 0) {
			activity.currentPhoto.setUpdateTime(activity.currentPhoto.getUpdateTime() + 1);
			activity.tutorialTitleText.setText("求教程(" + activity.currentPhoto.getUpdateTime() + ")");
			activity.currentPhoto.setRank(1);
		} else {
			activity.currentPhoto.setUpdateTime(activity.currentPhoto.getUpdateTime());
		}
	}
}
