/*
 * Validates the photo share form on submit and starts the upload only when it is complete. It logs
 * a click event with the user's identity and hides the keyboard. It then needs non-blank
 * description text and non-zero colorIndex, styleIndex and shapeIndex, and shows one toast naming
 * every missing group. On success it builds the tag text, starts upload task 1 and disables the
 * button so it cannot be pressed twice.
 */
package com.cytevan.activity;

import android.view.View;

import com.cytevan.util.StatisticsManager;
import com.cytevan.util.ToastUtil;
import com.cytevan.util.UserManager;

class PhotoShareSubmitListener implements View.OnClickListener {

    final PhotoShareActivity activity;

    PhotoShareSubmitListener(PhotoShareActivity activity){
        this.activity = activity;
    }

    public void onClick(View v) {
        StatisticsManager.getInstance().trackEvent("clickSubmitButtonAtSharePage", "userIdentity", UserManager.getInstance().getUser().getIdentity() + "");

        //关闭输入法
        activity.hideSoftInput();

        // The text is trimmed, so a description made only of spaces counts as empty.
        if (activity.contentEdit.getText().toString().trim().equals("")) {
            ToastUtil.show(activity, "请写点描述吧", 1500);
        }
        else if (activity.colorIndex == 0 && activity.styleIndex == 0
                && activity.shapeIndex == 0) {
            ToastUtil.show(activity, "您还没选择【甲型】，【款式】和【色系】呢", 1500);
        }
        else if (activity.styleIndex == 0 && activity.shapeIndex == 0) {
            ToastUtil.show(activity, "您还没选择【甲型】和【款式】呢", 1500);
        }
        else if (activity.colorIndex == 0 && activity.shapeIndex == 0) {
            ToastUtil.show(activity, "您还没选择【甲型】和【色系】呢", 1500);
        }
        else if (activity.colorIndex == 0 && activity.styleIndex == 0) {
            ToastUtil.show(activity, "您还没选择【款式】和【色系】呢", 1500);
        }
        else if (activity.shapeIndex == 0) {
            ToastUtil.show(activity, "您还没选择【甲型】呢", 1500);
        }
        else if (activity.styleIndex == 0) {
            ToastUtil.show(activity, "您还没选择【款式】呢", 1500);
        }
        else if (activity.colorIndex == 0) {
            ToastUtil.show(activity, "您还没选择【色系】呢", 1500);
        }
        else {
            activity.buildTagText();
            // 开启更新任务
            activity.startUploadTask(1);
            activity.uploadButton.setClickable(false);
        }
    }
}
