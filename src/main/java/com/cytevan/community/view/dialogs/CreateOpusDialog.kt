/*
 * A dialog for choosing how to get a picture for a new opus: take a photo with the camera or pick
 * one from the album. Each option records a page-hit event, launches the picker through
 * TakePhotosUtil and then dismisses the dialog. The host activity must pass its results to
 * onActivityResult. A camera or album result is sent on to cropping, and a crop result yields the
 * image path, optionally opening CreateOpusActivity with it. show() displays
 * CreateSharePopupWindow before the dialog the first time only, tracked by a stored preference
 * flag.
 */
package com.cytevan.community.view.dialogs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.cytevan.community.R
import com.cytevan.community.activitys.CreateOpusActivity
import com.cytevan.community.view.popupwindows.CreateSharePopupWindow
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.TakePhotosUtil
import com.cytevan.core.business_center.widgets.BaseDialog
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

/**
 * 创建作品的对话框
 * [编辑作品时选择图片]
 */
class CreateOpusDialog(context: Context) : BaseDialog(context) {

    private val PAGE_NAME = "图片发布方式选择页"

    init {
        val closeImageView = findViewById<ImageView>(R.id.ivClose)
        // Widens the tap area of the close icon by 45dp, converted to pixels for the current
        // screen.
        XViewUtil.expandViewTouchDelegate(closeImageView, XDensityUtil.dp2px(45f))
        initListener()
    }


    private fun initListener() {
        // 拍摄上传
        findViewById<LinearLayout>(R.id.llPotographUpload).setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                    .action("点击拍照上传")
                    .isOutpoint("1")
                    .build())

            // The dialog is dismissed after the capture is launched, and the result comes back
            // through onActivityResult.
            TakePhotosUtil.takeSystemImageCapture(activity)
            dismiss()
        }
        // 手机相册选择
        findViewById<LinearLayout>(R.id.llAlbum).setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                    .action("点击手机相册选择")
                    .isOutpoint("1")
                    .build())

            TakePhotosUtil.takePhotosByAlbum(activity, 0, 1)
            dismiss()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }


    override fun createContentView(context: Context): View {

        return View.inflate(context, R.layout.createopus_dialog, null)
    }

    /**
     * @param autoGoUploadPage 是否自动跳转至上传图片页
     * @return 返回裁剪后的图片地址
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, autoGoUploadPage: Boolean = true): String? {
        // A cancelled or failed result returns null and starts neither cropping nor navigation.
        if (Activity.RESULT_OK != resultCode) return null
        if (TakePhotosUtil.isTaskPhotoActivityResult(requestCode)) {
            // 从相机或相册获得图片，进行裁剪
            val result = TakePhotosUtil.onActivityResult(activity, requestCode, resultCode, data)
            // An empty list means nothing was picked. Only the first picture is cropped, and this
            // branch returns null because the path arrives later with the crop result.
            if (!result.isEmpty()) {
                TakePhotosUtil.cropImage(activity, result[0])
            }
        } else if (TakePhotosUtil.isCropImageActivityResult(requestCode)) {
            val path = TakePhotosUtil.onCropImageActivityResult(requestCode, resultCode, data)
            // A null crop path still opens the page, with an empty string, while the method
            // returns null.
            if (autoGoUploadPage) CreateOpusActivity.goActivity(activity, path ?: "")
            return path
        }
        return null
    }


    override fun show() {
        // 检查是否显示过
        val showCreateShare = XSharePreferencesUtil.getBoolean("SHOWCREATESHARE", true)
        // The flag defaults to true, so it is true until this branch has run once.
        if (showCreateShare) {
            val recommendContactListPopupWindow = CreateSharePopupWindow(activity)
            // When the popup closes, BaseDialog's own show() is called, which skips this check, so
            // the dialog follows the popup.
            recommendContactListPopupWindow.setOnDismissListener(PopupWindow.OnDismissListener {
                // 关闭弹窗后显示选择对话框
                super@CreateOpusDialog.show()
            })
            recommendContactListPopupWindow.show()
            // The flag is cleared as soon as the popup appears, so later calls show the dialog
            // directly even if the popup is never dismissed.
            XSharePreferencesUtil.put("SHOWCREATESHARE", false)
        } else {
            super.show()
        }
    }
}
