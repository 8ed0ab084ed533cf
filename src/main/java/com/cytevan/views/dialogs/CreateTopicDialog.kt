/*
 * Shows a posting menu with camera, album and text-post buttons. Each button sends a tracker
 * event, starts its flow and then closes the dialog. Camera and album run through the Fragment
 * passed in, and their results are handled only when the host passes them to onActivityResult, so
 * the caller must keep this instance after it is dismissed. That method accepts only OK results,
 * then switches on the request code to crop a picked photo or open CreateOpusActivity.
 */
package com.cytevan.views.dialogs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.lorroro.im.R
import com.cytevan.community.activitys.CreateOpusActivity
import com.cytevan.community.activitys.CreateTopicActivity
import com.cytevan.community.content.intents.CreateTopicIntent
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.TakePhotosUtil
import com.cytevan.core.business_center.widgets.BaseDialog
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class CreateTopicDialog(context: Context, val fragment: Fragment?) : BaseDialog(context, R.style.SimpleDialog) {

    init {
        findViewById<TextView>(com.cytevan.activity.R.id.tvCancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(com.cytevan.activity.R.id.tvOpenCamera).setOnClickListener {
            UserTrackerModel.Builder("首页-关注tab")
                    .action("在发帖弹窗中点击")
                    .actionParam("type", "拍摄-发美图")
                    .isOutpoint("1")
                    .build()
                    .let { EventStatisticsUtil.onPageHit(it) }
            // With a null fragment the camera never opens, but the tracker event is still sent and
            // the dialog still closes.
            fragment?.let { TakePhotosUtil.takeSystemImageCapture(it)}
            
            dismiss()
        }

        findViewById<TextView>(com.cytevan.activity.R.id.tvOpenAlbum).setOnClickListener {

            UserTrackerModel.Builder("首页-关注tab")
                    .action("在发帖弹窗中点击")
                    .actionParam("type", "从相册中选择-发美图")
                    .isOutpoint("1")
                    .build()
                    .let { EventStatisticsUtil.onPageHit(it) }

            fragment?.let { TakePhotosUtil.takePhotosByAlbum(it, context, 0, 1) }
            dismiss()
        }

        findViewById<TextView>(com.cytevan.activity.R.id.tvCreateTopic).setOnClickListener {

            UserTrackerModel.Builder("首页-关注tab")
                    .action("在发帖弹窗中点击")
                    .actionParam("type", "发帖子")
                    .isOutpoint("1")
                    .build()
                    .let { EventStatisticsUtil.onPageHit(it) }

            // The text-post entry uses activity instead of fragment, so it does not depend on
            // fragment; 350 is passed as the request code.
            CreateTopicActivity.goActivity(activity, CreateTopicIntent.getDefault(), requestCode = 350)
            dismiss()
        }
    }

    /**
     * autoGoUploadPage affects only the crop branch. Any result other than RESULT_OK, such as a
     * user cancel, is ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, autoGoUploadPage: Boolean = true) {

        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            15 -> {    // 裁剪
                val imagePath = TakePhotosUtil.onCropImageActivityResult(requestCode, resultCode, data)

                // A null crop path becomes an empty string, so CreateOpusActivity still opens,
                // with an empty path.
                if (autoGoUploadPage) CreateOpusActivity.goActivity(activity, imagePath ?: "")
            }
            270 -> {
                val photos = TakePhotosUtil.onActivityResult(activity, requestCode, resultCode, data)
                // Only the first returned photo is cropped, and only when a fragment exists; an
                // empty list does nothing.
                photos.getOrNull(0)?.let { fragment?.let { fragment1 -> TakePhotosUtil.cropImage(fragment1, context, it) } }
            }

            271 -> {
                val photos = TakePhotosUtil.onActivityResult(activity, requestCode, resultCode, data)
                // Here the first photo skips cropping and goes straight to CreateOpusActivity.
                photos.getOrNull(0)?.let { CreateOpusActivity.goActivity(activity, it) }
            }

        }

    }

    override fun createContentView(context: Context?): View {

        // The view is inflated with getContext(), the dialog's own context, instead of the context
        // parameter.
        val contentView = View.inflate(getContext(), com.cytevan.activity.R.layout.dialog_create_topic, null)

        return contentView
    }

    companion object {
        fun create(context: Context, fragment: Fragment): CreateTopicDialog {
            return CreateTopicDialog(context, fragment)
        }
    }

}
