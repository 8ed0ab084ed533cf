/*
 * Shows goods recommended for a topic in a full-screen, bottom-anchored dialog and opens a goods
 * page when one is tapped. create builds the dialog, calls refresh to load the list, then sizes
 * the window. refresh stores the topic, author and sales group, then replaces dataList with the
 * fetched goods, or empties it on error, and notifies both the adapter and the products listener.
 * A tap runs eventListener, may send a tracking hit, navigates, and then posts an affiliate log
 * built from the stored ids.
 */
package com.cytevan.community.view.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import com.cytevan.community.R
import com.cytevan.core.business_center.data.repository.CommonDataSource
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.adapter.BaseRecyclerAdapter
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import rx.subscriptions.CompositeSubscription

class TopicRecommendProductDialog(context: Context) : RecommendProductDialog(context) {
    /**
     * Also serves as the key refresh uses to skip reloading the same topic; it is empty until the
     * first refresh.
     */
    var topicId: String = ""
        private set
    var authorId: String = ""
        private set
    /**
     * Zero means no sales group, and postAffiliateInfo then sends nothing.
     */
    var authorSalesGroupId: Int = 0
        private set
    private val subscriptions = CompositeSubscription()
    private val topicRepository = TopicDataSource.Factory.get()
    /**
     * Returning true only suppresses the tracking hit; navigation and the affiliate post still
     * run.
     */
    var eventListener: ((spuId: String) -> Boolean)? = null
    /**
     * Called with dataList after every load, receiving an empty list when the load fails.
     */
    private var mProductsListener: ((List<GoodsModel>) -> Unit)? = null

    init {
        val tvCloseRecommendProduct: TextView = findViewById(R.id.tvCloseRecommendProduct)
        tvCloseRecommendProduct.visibility = View.GONE

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemClick(view: View, position: Int) {
                val goods = this@TopicRecommendProductDialog.adapter.getItem(position)

                // The event listener may consume the click and suppress tracking
                val intercept = eventListener?.invoke(goods.goods_id) ?: false
                // A null eventListener counts as not intercepting, so the tracking hit is sent.
                if (!intercept) {
                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder("帖子详情页")
                            .pageParam(topicId)
                            .action("点击商品")
                            .actionParam("goods_id", goods.goods_id)
                            .actionParam("spec_id", goods.goods_items.getOrNull(0).toString())
                            .build()
                    )
                }
                // A route holding the literal text "null" is treated like an empty one and falls
                // back to the goods detail page opened by id.
                if (goods.app_route.isNotEmpty() && goods.app_route != "null") {
                    RouteProxy.goActivity(activity, goods.app_route)
                } else {
                    RouteUtil.gotoGoodsDetail(activity, goods.goods_id, "", 0, "")
                }
                // Runs after navigation starts, whatever the interception result was.
                postAffiliateInfo(goods.goods_id)
            }
        })
    }

    companion object {
        @JvmStatic
        fun create(context: Context, topicId: String, authorId: String, authorSalesGroupId: Int): TopicRecommendProductDialog {
            return TopicRecommendProductDialog(context).apply {
                // Loading starts before the window is configured, so the request is already in
                // flight when the dialog is sized.
                refresh(topicId, authorId, authorSalesGroupId)
                window?.attributes = (window?.attributes?.apply {
                    gravity = Gravity.BOTTOM
                    this.width = WindowManager.LayoutParams.MATCH_PARENT
                    this.height = WindowManager.LayoutParams.MATCH_PARENT
                })
                window?.decorView?.setPadding(0, 0, 0, 0)
                setFullScreen()
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        if (subscriptions.isUnsubscribed) subscriptions.unsubscribe()
    }

    /**
     * A repeat call with the same topicId returns early and keeps the old author and group values
     * even if new ones are passed. Because topicId starts empty, a first call with an empty id
     * also loads nothing.
     */
    fun refresh(topicId: String, authorId: String, authorSalesGroupId: Int) {
        if (this.topicId == topicId) return
        this.topicId = topicId
        this.authorId = authorId
        this.authorSalesGroupId = authorSalesGroupId

        // The progress bar is shown on subscribe and hidden after termination on both the success
        // and error paths.
        subscriptions.add(topicRepository.getRecommendGoods(topicId)
                .serviceSubscribeBy(doOnSubscribe = {
                    findViewById<ProgressBar>(R.id.pbLoading)?.visibility = View.VISIBLE
                }, doAfterTerminate = {
                    findViewById<ProgressBar>(R.id.pbLoading)?.visibility = View.GONE
                }, success = {
                    dataList.clear()
                    dataList.addAll(it)
                    adapter.notifyDataSetChanged()
                    mProductsListener?.invoke(dataList)
                }, error = { _, _ ->
                    dataList.clear()
                    adapter.notifyDataSetChanged()
                    mProductsListener?.invoke(dataList)
                }))
    }

    private fun postAffiliateInfo(goodsId: String) {
        // Non-numeric ids become 0. For example, authorId "abc" gives 0, so nothing is posted,
        // while a non-numeric goodsId is still posted as 0.
        val authorInt = authorId.toIntOrNull() ?: 0
        val topicInt = topicId.toIntOrNull() ?: 0
        val goodsInt = goodsId.toIntOrNull() ?: 0
        if (authorSalesGroupId != 0 && authorInt != 0 && topicInt != 0) {
            CommonDataSource.Factory.get().postAffiliateLog(authorInt, goodsInt, 7, topicInt, 7)
                    .subscribe(object : RxSubscriber<Void>() {
                        // The response body is ignored, and failures are only logged.
                        override fun onNext(aVoid: Void) {}
                        override fun onError(customErrorCode: Int, msg: String) {
                            XLogUtil.log().e("postAffiliateInfo is Error,ErrorCod=$customErrorCode, $msg")
                        }
                    })
        }
    }

    fun setProductsListener(productsListener: (List<GoodsModel>) -> Unit) {
        mProductsListener = productsListener
        // A listener set after a load receives the current goods at once; with an empty list it
        // waits for the next refresh.
        if (!dataList.isEmpty()) mProductsListener?.invoke(dataList)
    }
}
