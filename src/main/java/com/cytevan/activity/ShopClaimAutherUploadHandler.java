/*
 * Handles results posted by the shop claim upload tasks on the handler's thread, switching on
 * msg.arg1, which carries the task's action. Codes 0, 1 and 2 hide the matching progress bar and
 * report whether icPath, secondImagePath or thirdImagePath was set. Code 5 opens the service
 * agreement page in WebActivity, using activity.controller's data as the url. Code -1 opens the
 * completion screen, sets RESULT_OK and finishes on success. A failed 5 or -1 shows controller's
 * message in a toast.
 */
package com.cytevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cytevan.util.ToastUtil;

class ShopClaimAutherUploadHandler extends Handler {

    final ShopClaimAutherUploadActivity activity;

    ShopClaimAutherUploadHandler(ShopClaimAutherUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        Log.d("MyHandler", "handleMessage......");
        switch (msg.arg1) {

            // Result of action 5; a null controller drops the message without any feedback, while
            // a non-null one decides between opening the page and a toast.
            case 5:

                // 请求获取模板
                if (activity.controller != null) {
                    if (activity.controller.isSuccess()) {
                        // success
                        Intent intent = new Intent();
                        intent.putExtra("url", (String) activity.controller.getData());
                        intent.putExtra("title", "示例平台服务协议");
                        intent.setClass(activity, WebActivity.class);
                        activity.startActivity(intent);
                    } else {
                        // error
                        ToastUtil
                                .show(activity, String.valueOf(activity.controller.getMessage()),
                                        1500);
                    }
                }

                break;

            case 0:

                // 关闭上传动画
                activity.progressBarOne.setVisibility(View.GONE);

                // A null icPath means the upload gave back nothing, so the failure result is
                // shown; the other two image cases work the same way on their own bar and path.
                if (activity.icPath != null) {
                    activity.showUploadResult(true);
                } else {
                    activity.showUploadResult(false);
                }
                break;

            case 1:

                // 关闭上传动画
                activity.progressBarTwo.setVisibility(View.GONE);

                if (activity.secondImagePath != null) {
                    activity.showUploadResult(true);
                } else {
                    activity.showUploadResult(false);
                }
                break;

            case 2:

                // 关闭上传动画
                activity.progressBarThree.setVisibility(View.GONE);

                if (activity.thirdImagePath != null) {
                    activity.showUploadResult(true);
                } else {
                    activity.showUploadResult(false);
                }
                break;

            case -1:

                // 界面跳转
                if (activity.controller != null) {
                    if (activity.controller.isSuccess()) {
                        // 入驻成功
                        Intent intent = new Intent();
                        intent.putExtra("authertype", activity.authType);
                        intent.setClass(activity,
                                ShopClaimAutherCompleteActivity.class);
                        activity.startActivity(intent);

                        // RESULT_OK is set before finish so the calling screen receives it; the
                        // completion screen has already been started at this point.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();

                    } else {
                        // 入驻失败
                        ToastUtil
                                .show(activity, String.valueOf(activity.controller.getMessage()),
                                        1500);
                    }
                }

                break;

            default:
                break;
        }
        // super.handleMessage runs for every code, including unknown ones that the switch ignores.
        super.handleMessage(msg);
    }
}
