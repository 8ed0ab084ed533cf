/*
 * Reacts on the handler's thread to results for the shop error report screen, switching on
 * msg.arg1. Code -1 ends a submission: on controller success it toasts the success string and
 * finishes; otherwise it toasts controller's message. Codes 1, 2 and 3 hide their image's progress
 * bar and report the upload. A null path also puts the default placeholder back into that image.
 */
package com.cytevan.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cytevan.R;
import com.cytevan.util.ImageUtils;
import com.cytevan.util.ToastUtil;

class ShopClaimErrorHandler extends Handler {

    final ShopClaimErrorActivity activity;

    ShopClaimErrorHandler(ShopClaimErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        Log.d("MyHandler", "handleMessage......");
        switch (msg.arg1) {

            case -1:
                // 关闭上传动画
                if (activity.controller != null) {
                    if (activity.controller.isSuccess()) {
                        // submit error success
                        ToastUtil.show(activity, activity.getResources().getString(R.string.ShopError_success),
                                1000);
                        activity.finish();
                    } else {
                        // submit error failed
                        ToastUtil.show(activity, activity.controller.getMessage() + "", 1000);
                    }
                }
                // Runs even when controller is null, so the submit progress bar is hidden after
                // every -1 result.
                activity.submitProgress.setVisibility(View.GONE);
                break;

            case 1:

                // 关闭上传动画
                activity.progressOne.setVisibility(View.GONE);

                // A null imagePath1 reports failure and restores the upload placeholder in
                // imageOne; codes 2 and 3 repeat this for their own image, bar and path.
                if (activity.imagePath1 != null) {
                    activity.showUploadResult(true);
                } else {

                    activity.showUploadResult(false);
                    activity.imageOne.setImageBitmap(ImageUtils
                            .decodeResource(R.drawable.upload_defualt));
                }
                break;

            case 2:

                // 关闭上传动画
                activity.progressTwo.setVisibility(View.GONE);

                if (activity.imagePath2 != null) {
                    activity.showUploadResult(true);
                } else {
                    activity.showUploadResult(false);
                    activity.imageTwo.setImageBitmap(ImageUtils
                            .decodeResource(R.drawable.upload_defualt));
                }
                break;

            case 3:
                // 关闭上传动画
                activity.progressThree.setVisibility(View.GONE);

                if (activity.imagePath3 != null) {
                    activity.showUploadResult(true);
                } else {
                    activity.showUploadResult(false);
                    activity.imageThree.setImageBitmap(ImageUtils
                            .decodeResource(R.drawable.upload_defualt));
                }
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
