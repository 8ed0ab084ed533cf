/*
 * Drives the confirm-receipt dialog. attachView chooses the package ids to finish and shows a
 * confirmation question. finishShipping posts those ids, then either opens a comment dialog or
 * shows a toast and reports success to the listener. attachView must run before finishShipping
 * because it fills finishPackageIds and finishPackagesNotEmpty, which later calls read. cancel
 * detaches the view and unsubscribes any pending request.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.network.base.BaseRetrofitApi
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.mall.data.repository.OrderDataSource
import com.cytevan.mall.model.OrderCommentBean
import com.cytevan.mall.model.SimpleOrderPackageBean
import com.cytevan.mall.view.dialog.CommentProfitBean
import com.cytevan.mall.view.dialog.ToCommentBean
import rx.subscriptions.CompositeSubscription

class FinishShippingDialogPresenter(private val listener: FinishShippingListener) : FinishShippingDialogProtocol.Presenter {

    interface FinishShippingListener {
        fun onFinishShippingSuccess()
        fun showToCommentDialog(data: ToCommentBean)
    }

    private var subscriptions: CompositeSubscription? = null
    private var view: FinishShippingDialogProtocol.View? = null
    private var bean: FinishShippingBean? = null
    /**
     * True when at least one package being finished has order items; this sends the result to the
     * comment dialog instead of the toast.
     */
    private var finishPackagesNotEmpty = false
    /**
     * Filled only by attachView, then posted by finishShipping and used by buildOrderCommentBean
     * to mark finished packages.
     */
    private val finishPackageIds = mutableListOf<String>()


    override fun attachView(view: FinishShippingDialogProtocol.View, bean: FinishShippingBean) {
        this.view = view
        this.bean = bean

        val builder = StringBuilder()

        // A non-null currentPackage wins, and packages is scanned only when currentPackage is
        // null, since the let block yields Unit rather than null.
        bean.currentPackage?.let {
            // A missing id is sent as an empty string.
            finishPackageIds.add(it.id ?: "")
            // A bare comma leaves no title once the first comma is stripped, so the tip holds no
            // package name.
            builder.append(",")
            val orderItems = it.order_items
            this.finishPackagesNotEmpty = orderItems != null && !orderItems.isEmpty()
        } ?: bean.packages?.let { list ->
            list.forEach {
                val title = it.title
                // Only packages offering the finish_shipping_package action are included.
                if (it.actions?.any { it.action == "finish_shipping_package" } == true) {
                    // For finishable packages A and C the builder holds ",A,C", which shows as
                    // "A,C" in the tip.
                    builder.append(",$title")
                    finishPackageIds.add(it.id)

                    if (!finishPackagesNotEmpty) {
                        val orderItems = it.order_items
                        if (orderItems != null && !orderItems.isEmpty()) {
                            finishPackagesNotEmpty = true
                        }
                    }
                }
            }
        }
        val titles = builder.toString()
        // No question is shown when no package qualified.
        if (titles.isNotEmpty()) {
            val tip = "是否确认收货${titles.replaceFirst(",", "")}?"
            view.showContent(tip)
        }

    }

    override fun cancel() {
        view = null
        subscriptions?.unsubscribe()
    }

    override fun finishShipping() {
        // With no ids there is nothing to post, and with no view there is no dialog to close.
        if (finishPackageIds.isNullOrEmpty()) {
            return
        }
        view ?: return
        // All ids go in one request parameter joined by listToStringParams.
        val d = OrderDataSource.Factory.get().postFinishPackage(BaseRetrofitApi.listToStringParams(finishPackageIds))
                .serviceSubscribeBy(onStart = {}, onNext = {

                    view?.dismiss()

                    //如果有商品数据，则显示评论弹窗
                    if (finishPackagesNotEmpty && listener != null) {
                        // Missing profit text or icon become empty strings, and the comment bean
                        // may be null.
                        listener.showToCommentDialog(ToCommentBean(it.vip_score, buildOrderCommentBean(), it.user_profit?.map { CommentProfitBean(it.text?:"", it.icon ?:"") } ?: listOf()))
                    } else {
                        // A vip_score message replaces the default success toast when present.
                        if (it.vip_score.isNullOrEmpty()) {
                            XToastUtil.showToast("确认收货成功")
                        } else {
                            XToastUtil.showToast(it.vip_score)
                        }
                        if (null != listener) {
                            listener.onFinishShippingSuccess()
                        }
                    }
                }, onComplete = {})
        // The composite is created on the first request and kept so cancel can unsubscribe it.
        subscriptions = subscriptions ?: CompositeSubscription()
        subscriptions?.add(d)


    }

    /**
     * Returns null when bean is missing, packages is null, or no package has items and is either
     * being finished or commentable. The first finished package with items becomes
     * currentPackageBean.
     */
    private fun buildOrderCommentBean(): OrderCommentBean? {
        val currentPackage = bean?.let {
            var simpleCurrentPackage: SimpleOrderPackageBean? = null
            val packageList = it.packages?.let {
                it.filter { pkg ->

                    //过滤没有SKU的
                    val isSueEmpty = if (pkg.order_items != null && !pkg.order_items.isNullOrEmpty()) {
                        false
                    } else {
                        true
                    }

                    val isCurrentPackage = if (finishPackageIds.any { pkg.id == it }) {
                        if (null == simpleCurrentPackage && !isSueEmpty) {
                            simpleCurrentPackage = SimpleOrderPackageBean(pkg.id, pkg.title)
                        }
                        true
                    } else {
                        false
                    }

                    //是否可以评论（以最后一个 action 为准）
                    var isCanComment = false
                    pkg.actions?.forEach { isCanComment = it.action == "comment_package" }

                    if ((isCanComment || isCurrentPackage) && !isSueEmpty) {
                        true
                    } else {
                        false
                    }
                }
            }
             Pair(packageList, simpleCurrentPackage)
        }
        if (currentPackage != null && currentPackage.first != null && !currentPackage.first.isNullOrEmpty()) {
            val bean = OrderCommentBean()
            bean.orderId = this.bean?.orderId.orEmpty()
            bean.currentPackageBean = currentPackage.second
            bean.packageBeanList = currentPackage.first?.map { SimpleOrderPackageBean(it.id, it.title) }.orEmpty()
            return bean
        } else {
            return null
        }
    }
}
