/*
 * Loads an advertisement of one type and shows it as a dialog only when its first banner has not
 * been closed before. showDialog fetches the ad; on a match it sets the image and its click route,
 * then calls show(). Closing through ivClose stores adType plus bannerId in shared preferences, so
 * the same banner stays hidden later. Dismissing also cancels a load that is still in flight.
 */
package com.cytevan.core.business_center.dialog

import android.content.Context
import android.view.View
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.data.repository.CommonDataSource
import com.cytevan.core.business_center.network.GeneralApi
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.widgets.BaseDialog
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.load
import kotlinx.android.synthetic.main.dialog_home_ad.view.*
import rx.Subscription

class HomeAdDialog(
    context: Context,
    val adType: GeneralApi.AdType) : BaseDialog(context, R.style.SimpleDialog) {

    companion object {
        private const val KEY_HOME_AD_ID = "KEY_HOME_AD_ID"
    }

    private var loadSubscription: Subscription? = null
    private var bannerId: String? = null

    init {
        XViewUtil.expandViewTouchDelegate(contentView.ivClose, XDensityUtil.dp2px(20f))
        contentView.ivClose.setOnClickListener {
            // One preference key holds a single string, so closing any ad overwrites the previous
            // record. For example, a type printing as T with banner 7 stores T7, and only that
            // type and banner match it later.
            XSharePreferencesUtil.putString(KEY_HOME_AD_ID, adType.toString() + bannerId)
            dismiss()
        }

    }

    override fun createContentView(context: Context): View {
        return View.inflate(context, R.layout.dialog_home_ad, null)
    }

    override fun dismiss() {
        super.dismiss()
        // Unsubscribing here stops a response that arrives after dismissal from reaching onNext
        // and calling show() on the closed dialog.
        loadSubscription?.unsubscribe()
    }

    fun showDialog() {
        loadSubscription = CommonDataSource.Factory
            .get()
            .getAdvertising(adType, false)
            .serviceSubscribeBy(onNext = { advertising ->
                bannerId = advertising.banners?.getOrNull(0)?.banner_id ?: ""
                if(advertising.banners?.getOrNull(0) != null && adType.toString() + bannerId != XSharePreferencesUtil.get(KEY_HOME_AD_ID, "")){
                    contentView.ivImage.load(advertising.banners?.getOrNull(0)?.image ?: "")
                    contentView.ivImage.setOnClickListener {
                        RouteProxy.goActivity(activity, advertising.banners?.getOrNull(0)?.app_route ?: "")
                    }
                    show()
                }
            })
    }
}
