/*
 * A product-recommendation dialog for one opus. On construction it loads that opus's recommended
 * goods into the inherited dataList and adapter, and shows a progress bar while the request runs.
 * A "close recommendation" link counts taps in shared preferences and hides itself once the stored
 * count reaches 3. Tapping an item opens either its app route or the goods detail page. The
 * request subscription is released on dismiss, and create() places the window at the bottom at
 * full size.
 */
package com.cytevan.community.view.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.cytevan.community.R
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.network.ShareApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.adapter.BaseRecyclerAdapter
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import rx.subscriptions.CompositeSubscription

class OpusRecommendProductDialog(context: Context, var opusId:String) : RecommendProductDialog(context) {
    /**
     * Invoked on each tap of the close-recommendation link, after the tap count has been stored.
     */
    var onCloseProductRecommendClickedListener: (() -> Unit)? = null
    /**
     * Holds the goods request so that dismiss can cancel it if it is still in flight.
     */
    private val subscriptions: CompositeSubscription = CompositeSubscription()
    init {
        // Sets the link's visibility before any tap, from the count stored by earlier dialogs.
        initCloseRecommendProductTipsTextView()

        // The results replace the current list rather than appending to it, and the progress bar
        // is shown on start and hidden in the final action.
        val subscription = RxRetrofit.Builder
                .newBuilder(this.context)
                .build()
                .load(ShareApi.getOpusRecommendGoods(opusId))
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(onStartAction = { findViewById<ProgressBar>(R.id.pbLoading)?.visibility = View.VISIBLE }, onFinalAction = { findViewById<ProgressBar>(R.id.pbLoading)?.visibility = View.GONE},
                        onServiceNext = { t: List<GoodsModel> ->
                            dataList.clear()
                            dataList.addAll(t)
                            adapter.notifyDataSetChanged()
                        })

        subscriptions.add(subscription)

        findViewById<TextView>(R.id.tvCloseRecommendProduct).setOnClickListener {
            // The same preference key is read by initCloseRecommendProductTipsTextView, so the
            // count persists across dialogs and sessions.
            val times = XSharePreferencesUtil.getInteger("PreferenceKey_OpusDetailClickCloseRecommendTimes", 0)
            EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder("美图详情")
                            .pageParam(opusId)
                            .action("点击不想看到商品推荐")
                            .build()
            )
            // Caps the stored count at 999, so repeated taps stop incrementing it.
            if (times < 999) {
                XSharePreferencesUtil.putInteger("PreferenceKey_OpusDetailClickCloseRecommendTimes", times + 1)
            }
            onCloseProductRecommendClickedListener?.invoke()
            // Re-reads the count just written. For example, on the third tap the stored value goes
            // from 2 to 3, so the link disappears immediately.
            initCloseRecommendProductTipsTextView()
        }

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder("美图详情")
                                .pageParam(opusId)
                                .action("点击推荐商品商品")
                                .build()
                )
                val model = adapter.getItem(position)
                model?.apply {
                    // A goods item with an empty route, or the literal string "null", falls back
                    // to the goods detail page by goods_id. Otherwise its app_route is followed.
                    if (app_route.isEmpty() || app_route == "null") {
                        RouteUtil.gotoGoodsDetail(activity, goods_id, "", 0, "")
                    } else {
                        RouteProxy.goActivity(activity, app_route)
                    }
                }
            }
        })
    }

    override fun dismiss() {
        super.dismiss()
        // Skips the unsubscribe when the subscriptions were already released.
        if(!subscriptions.isUnsubscribed){
            subscriptions.unsubscribe()
        }
    }


    private fun initCloseRecommendProductTipsTextView() {
        // 点击3次后不再显示
        val clickTimes: Int = XSharePreferencesUtil.getInteger("PreferenceKey_OpusDetailClickCloseRecommendTimes", 0)
        // With a stored count of 0, 1 or 2 the link stays visible, and from 3 upward it is hidden.
        findViewById<TextView>(R.id.tvCloseRecommendProduct).visibility = if (clickTimes >= 3) View.GONE else View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity, opusId: String): OpusRecommendProductDialog {
            val dialog = OpusRecommendProductDialog(activity, opusId)
            // Window attributes are copied, edited and written back, so the bottom gravity and
            // match-parent size take effect.
            dialog.window?.apply {
                val params = attributes
                params.gravity = Gravity.BOTTOM
                params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT
                params.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT
                // Clears the decor view padding so the content can reach the screen edges.
                decorView.setPadding(0, 0, 0, 0)
                attributes = params
            }
            return dialog
        }
    }
}
