/*
 * A dialog that shows a QR code image and lets the user open WeChat's scanner, save the image to
 * the gallery, open a help page or close. The class is its own click listener: init registers it
 * on five views, and onClick dispatches by view id. setData must run before a download, because
 * downloadQrCode reads the qrcodeUrl field that setData stores. position only feeds the tracking
 * event.
 */
package com.cytevan.core.business_center.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.image.glide.MJBRequestListener
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.utils.XUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.core.support.widget.show
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

import core.support.unsafeLazy

import java.io.File

/**
 * 添加微信（通过二维码）弹窗
 */
class AddWeChatByQrCodeDialog @JvmOverloads constructor(val hostActivity: Activity, themeResId: Int = R.style.SimpleDialog) : Dialog(hostActivity, themeResId), View.OnClickListener {

    private var qrcodeUrl = ""
    //经过为 点击位置-event_property
    private var position = ""

    private val tvHelper: TextView by unsafeLazy { findViewById<TextView>(R.id.tvHelper) }
    private val ivImage: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivImage) }
    private val tvDownload: TextView by unsafeLazy { findViewById<TextView>(R.id.tvDownload) }
    private val ivDownload: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivDownload) }
    private val tvGotoWechat: TextView by unsafeLazy { findViewById<TextView>(R.id.tvGoToWechat) }
    private val ivClose: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivClose) }

    init {
        setContentView(R.layout.dialog_add_wechat_by_qrccode)

        // 设置下划线
        tvHelper.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // 抗锯齿
        tvHelper.paint.isAntiAlias = true

        tvHelper.setOnClickListener(this)
        tvGotoWechat.setOnClickListener(this)
        ivClose.setOnClickListener(this)
        tvDownload.setOnClickListener(this)
        ivDownload.setOnClickListener(this)
    }

    private fun downloadQrCode() {
        // Downloads through the application context into a File; the callbacks then work through
        // hostActivity.
        XImageLoader.get().download(AppContextHelper.getContext(), qrcodeUrl, null, object : MJBRequestListener<File> {
            override fun onResourceReady(resource: File) {
                // When the host activity is finishing, this skips the gallery insert, the media
                // scan broadcast and the success toast, while the failure toast below has no such
                // check.
                if (!hostActivity.isFinishing) {
                    MediaStore.Images.Media.insertImage(hostActivity.contentResolver, resource.toString(), "二维码", null)

                    // 通知图库更新
                    val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    val contentUri = Uri.fromFile(resource)
                    mediaScanIntent.data = contentUri
                    hostActivity.sendBroadcast(mediaScanIntent)

                    XToastUtil.showToast("下载成功")
                }
            }

            override fun onLoadFailed(e: Exception?): Boolean {
                XToastUtil.showToast("保存二维码失败，请尝试使用系统截图功能")
                return false
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvHelper -> {
                RouteProxy.goActivity(hostActivity, "lorroro://topic?id=965954")
                this.dismiss()
            }
            R.id.tvGoToWechat -> {
                // Unlike the account dialog, this branch launches the scanner and logs only the
                // position.
                XUtil.launchWechatScan(hostActivity)
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("弹窗-通过二维码添加微信好友")
                        .action("点击弹窗内打开微信的按钮")
                        .actionParam("position", position)
                        .isOutpoint("1")
                        .build())
                this.dismiss()
            }
            // Both the download text and its icon start the same download.
            R.id.tvDownload,R.id.ivDownload -> downloadQrCode()
            R.id.ivClose -> this.dismiss()
        }
    }

    /**
     * Stores the URL for a later download and loads it into ivImage at once; calling again
     * replaces both.
     */
    fun setData(qrcodeUrl: String, position:String) {
        this.qrcodeUrl = qrcodeUrl
        this.position = position
        ivImage.show(qrcodeUrl)
    }
}
