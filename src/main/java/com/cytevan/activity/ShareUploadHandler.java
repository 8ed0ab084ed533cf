/*
 * Handler that takes messages from the photo share screen's upload work and decides the next step.
 * Every message first makes the upload button clickable again. A message with what 0 reports a
 * failed or stopped upload. A message with what 1 and arg1 2 carries the uploaded photo's key and
 * value, shares them with the entered text and chooses how to finish from the stored circle and
 * sina flags.
 */
package com.cytevan.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cytevan.MJLApplication;
import com.cytevan.model.KeyValueItem;
import com.cytevan.util.CookieStore;
import com.cytevan.util.ShareHelper;
import com.cytevan.util.ToastUtil;

class ShareUploadHandler extends Handler {
	final PhotoShareActivity activity;

	ShareUploadHandler(PhotoShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.d("MyHandler", "handleMessage......");
		super.handleMessage(msg);
		activity.uploadButton.setClickable(true);
		switch (msg.what) {
			case 0:
				// arg1 -1 only hides the progress bar, while any other arg1 shows a
				// network-failure toast.
				if (msg.arg1 == -1) {
					activity.progressBar.setVisibility(View.INVISIBLE);
				} else {
					ToastUtil.show(activity, "图片上传失败，请查看网络连接...", 1500);
				}
				break;
			case 1:
				if (msg.arg1 == 2) {
					KeyValueItem photoInfo = (KeyValueItem) msg.obj;
					ShareHelper.getInstance().share(activity, photoInfo.getKey()
							.toString(), photoInfo.getValue().toString(), activity.contentEdit
							.getText().toString(), 101, null);
					MJLApplication.getInstance().shareRequestCode = 1003;
					// Unset flags default to circle true and sina false. With neither flag set,
					// the screen closes at once. Circle alone calls handleShareStatus, sina alone
					// calls onShareFinished(true), and both together call handleShareStatus plus
					// onShareFinished(false).
					if (!CookieStore.getBoolean("sina", false) && !CookieStore.getBoolean("circle", true)) {
						Toast.makeText(activity, "图片分享成功", Toast.LENGTH_SHORT).show();
						activity.uploadButton.setClickable(true);
						activity.finish();
					} else if (CookieStore.getBoolean("circle", true)
							  && !CookieStore.getBoolean("sina", false)) {
						activity.handleShareStatus(true);
					} else if (!CookieStore.getBoolean("circle", true)
							  && CookieStore.getBoolean("sina", false)) {
						activity.onShareFinished(true);
					} else {
						activity.handleShareStatus(true);
						activity.onShareFinished(false);
					}
				} else if (activity.imageCount == -2) {
					ToastUtil.show(activity, "图片重新中,请稍后...", 1500);
					activity.progressBar.setVisibility(View.VISIBLE);
					activity.startUploadTask(0);
				} else {
					ToastUtil.show(activity, "图片上传中,请稍后提交...", 1500);
				}
				break;
		}
	}
}
