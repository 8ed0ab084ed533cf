/*
 * Saves the loaded photo under the share id, logs a download event first and toasts the path that
 * saveBitmap returns. Before a bitmap exists, it only shows a failure toast.
 */
package com.cytevan.activity;

import android.view.View;
import android.widget.Toast;

import com.cytevan.util.ImageUtils;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.ToastUtil;
import com.cytevan.util.UserManager;

class ImageSaveClickListener implements View.OnClickListener {
	final PhotoImageActivity activity;

	ImageSaveClickListener(PhotoImageActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// loadedBitmap stays null until ImageLoadListener completes. This guard therefore covers
		// taps made during loading or after a failed load.
		if (activity.loadedBitmap != null) {
			StatisticsManager.getInstance().trackEvent("downloadOpusImage", "userIdentity", UserManager.getInstance().getUser().getIdentity() + "");
			String result = ImageUtils.saveBitmap(activity.loadedBitmap, activity.shareId);
			ToastUtil.show(activity, "图片已保存为" + result, 1000);
		} else {
			Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
		}
	}
}
