/*
 * Shows a home-page ad popup for one BannerModel and reports its lifecycle to EventStatisticsUtil.
 * show logs an enter event and dismiss logs an out event. The close and image taps log their own
 * click events before dismissing, so each tap produces a click record followed by an out record.
 * Tapping the image also navigates to the banner's app_route. The caller supplies the image
 * afterwards as a bitmap or a URL.
 */
package com.cytevan.views.dialogs

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import butterknife.ButterKnife

import com.lorroro.im.R
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.widgets.BaseDialog
import com.cytevan.core.support.widget.load
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class HomeBannerDialog(context: Context, banner: BannerModel?) : BaseDialog(context, R.style.SimpleDialog) {

    private var bannerModel:BannerModel
    private var ivAd: ImageView? = null
    private var ivCancel: ImageView? = null

    init {
        // A null banner is replaced by an empty BannerModel, so the tracker calls never read
        // banner_id from null.
        bannerModel = banner?: BannerModel()
        ivAd = contentView.findViewById(com.cytevan.job.R.id.iv_image)
        ivCancel = contentView.findViewById(com.cytevan.job.R.id.iv_cancel)

        initDialogData()

        // The dialog is cancelable, so the back key can close it; Android's Dialog.cancel ends in
        // dismiss, so the out event is still logged.
        setCancelable(true)
    }

    private fun initDialogData() {

        ivCancel?.setOnClickListener {
            // 关闭
            UserTrackerModel.Builder("首页弹窗广告")
                    .action("点击关闭")
                    .actionParam("id", bannerModel.banner_id)
                    .isOutpoint("0")
                    .time(System.currentTimeMillis())
                    .build()
                    .let { EventStatisticsUtil.onPageHit(it) }

            this.dismiss()

        }

        ivAd?.setOnClickListener {

            EventStatisticsUtil.onUMEvent("clickHomeAdPop")

            // 点击广告
            bannerModel.app_route.run { RouteProxy.goActivity(activity, this) }

            UserTrackerModel.Builder("首页弹窗广告")
                    .action("点击广告")
                    .actionParam("id", bannerModel.banner_id)
                    .isOutpoint("1")
                    .time(System.currentTimeMillis())
                    .build()
                    .let { EventStatisticsUtil.onPageHit(it) }

            this.dismiss()
        }



    }

    override fun createContentView(context: Context?): View  = View.inflate(context, com.cytevan.activity.R.layout.alert_banner_popup, null).also{
        ButterKnife.bind(this, it)

    }

    override fun dismiss() {
        // The out event is sent after the window closes and carries the same banner id as the
        // enter event from show.
        super.dismiss()

        UserTrackerModel.Builder("首页弹窗广告")
                .action("out")
                .pageParam(bannerModel.banner_id)
                .time(System.currentTimeMillis())
                .build()
                .let { EventStatisticsUtil.onPageHit(it) }
    }

    fun setAdImageBitmap(bitmap:Bitmap){
        // Both image setters do nothing if the image view was not found.
        ivAd?.setImageBitmap(bitmap)
    }

    fun setAdImageUrl(url:String){
        ivAd?.load(url)
    }



    override fun show() {
        super.show()

        UserTrackerModel.Builder("首页弹窗广告")
                .action("enter")
                .pageParam(bannerModel.banner_id)
                .time(System.currentTimeMillis())
                .build()
                .let { EventStatisticsUtil.onPageHit(it) }
    }

}
