/*
 * Runs the coupon selection screen by turning the coupon part of an order preview into a usable
 * tab and an unusable tab, pushing them to the view, and requesting a new order preview each time
 * the selection changes. initData stores the string extras from the bundle in requestParams.
 * setData, or any preview response, goes through applyCouponDiscount, which rebuilds
 * selectedCouponBean and conflictCouponMap, and then through updateView. Selected ids are always
 * read back from the latest usable tab, so selection and conflict methods return nothing useful
 * until coupon data has been applied. Manual choices send autoSelectCoupon "0", while returning
 * from adding goods sends "1".
 */
package com.cytevan.mall.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.collection.ArrayMap
import com.cytevan.core.business_center.content.ActivityForResult
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.base.BaseRetrofitApi
import com.cytevan.core.business_center.utils.TimeUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.mall.R
import com.cytevan.mall.data.repository.CartDataSource
import com.cytevan.mall.model.pojo.CouponDiscountPojo
import com.cytevan.mall.view.adapter.CouponConflictBean
import com.cytevan.mall.view.bean.CouponTabBean
import com.cytevan.mall.view.bean.MallUserCouponBean
import com.cytevan.mall.view.bean.SelectCouponBean

/**
 * 优惠劵选择
 *
 */
class SelectCouponPresenter(view: SelectCouponProtocol.View) : BasePresenterImpl<SelectCouponProtocol.View>(view), SelectCouponProtocol.Presenter {

    /**
     * 用于重新选择优惠券之后,调用订单预览接口刷新数据使用,下单页面传下来的参数地址信息,购物车内容信息都存在于该字段内
     */
    private val requestParams: ArrayMap<String, String> = ArrayMap()

    /**
     * Holds the latest parsed tabs and counts. It stays null until setData or a preview response
     * arrives, and getSelectedCouponIds and getConflictCoupons both read from it.
     */
    private var selectedCouponBean: SelectCouponBean? = null

    /**
     * 存储冲突优惠券关系
     */
    private var conflictCouponMap: ArrayMap<Int, List<Int>> = ArrayMap()

    private val cartDataSource: CartDataSource = CartDataSource.Factory.get()

    /**
     * requestParams.使用该缓存数据再次请求订单预览接口,刷新自动选择优惠券的结果
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Copies every entry except KEY_COUPON_FROM, but only when its value is a String; entries
        // of any other type are dropped.
        bundle?.apply {
            keySet()?.filter {
                it != "KEY_COUPON_FROM"
            }?.forEach {
                (get(it) as? String)?.let { value ->
                    requestParams[it] = value
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            (requestCode == ActivityForResult.ORDER_ADD_GOODS && resultCode == Activity.RESULT_OK) -> {
                loadOrderPreview()
            }
        }
    }


    /**
     * 手动选择优惠券使用该方法请求后台,不需要自动选择优惠券
     */
    override fun selectedCoupon(couponId: Int) {
        val selectCoupons: MutableList<String> = getSelectedCouponIds()
        val id = couponId.toString()
        if (id.isNotEmpty()) {
            // Toggles the tapped coupon against the current selection. For example, with [3, 5]
            // selected, tapping 5 sends [3] and tapping 8 sends [3, 5, 8].
            if (selectCoupons.contains(id)) {
                selectCoupons.remove(id)
            } else {
                selectCoupons.add(id)
            }
        }
        refreshOrderPreview(selectCoupons)
    }

    override fun setData(data: CouponDiscountPojo?) {
        applyCouponDiscount(data)
        updateView()
    }

    /**
     * 刷新view层
     */
    private fun updateView() {
        selectedCouponBean?.apply {

            // Counts above 99 show as "99+", so 120 shows "99+" and 42 shows "42".
            val usable = if (usableCount > 99) {
                "99+"
            } else {
                "$usableCount"
            }
            val unAble = if (unableCount > 99) {
                "99+"
            } else {
                "$unableCount"
            }
            val usableTabTitle = XResourcesUtil.getString(R.string.coupon_usable_count, usable)
            val unAbleTabTitle = XResourcesUtil.getString(R.string.coupon_unable_count, unAble)

            view.updateTabTitle(usableTabTitle, unAbleTabTitle)

            view.updateUsableTabContentView(usableTab)

            view.updateUnAbleTabContentView(unableTab)

            // usableCount is the real number of usable coupons, so submit stays off even when the
            // usable tab lists add-on coupons.
            view.updateSubmitView(usableCount != 0)
        }
    }

    /**
     * Writes into the shared requestParams, so the selection persists for later calls. Dropping
     * userCouponIds when the list is empty keeps an old selection from being sent. The loading
     * dialog is shown on start and dismissed on complete.
     */
    private fun refreshOrderPreview(selectCoupons: MutableList<String>) {
        if (selectCoupons.isNotEmpty()) {
            requestParams["userCouponIds"] = BaseRetrofitApi.listToStringParams(selectCoupons)
        } else {
            requestParams.remove("userCouponIds")
        }
        requestParams["autoSelectCoupon"] = "0"
        compositeSubscription?.add(
                cartDataSource.orderPreview(requestParams)
                        .serviceSubscribeBy(onStart = {
                            view.showLoading("请稍候...")
                        }, onNext = {
                            applyCouponDiscount(it.coupon_discount)
                            updateView()
                        }, onComplete = {
                            view.dismissLoading()
                        })
        )
    }

    /**
     * Builds a fresh map instead of reusing requestParams. It sends only the current selection,
     * auto-selection "1", useCoin, addressId and items, so other bundle extras are left out of
     * this request.
     */
    private fun loadOrderPreview() {
        val orderPreviewRequestMap: MutableMap<String, String?> = ArrayMap()
        val userCouponIds = getSelectedCouponIds()
        if (userCouponIds.isNotEmpty()) {
            orderPreviewRequestMap["userCouponIds"] = BaseRetrofitApi.listToStringParams(userCouponIds)
        }
        orderPreviewRequestMap["autoSelectCoupon"] = "1"
        orderPreviewRequestMap["useCoin"] = requestParams["useCoin"]
        requestParams["addressId"]?.let {
            orderPreviewRequestMap["addressId"] = it
        }
        // items is sent only when it is present and non-empty.
        requestParams["items"]?.apply {
            if (isNotEmpty()) {
                orderPreviewRequestMap["items"] = this
            }
        }

        compositeSubscription?.add(
                cartDataSource.orderPreview(orderPreviewRequestMap as Map<String, String>)
                        .serviceSubscribeBy(onStart = {
                            view.showLoading("请稍候...")
                        }, onNext = {
                            applyCouponDiscount(it.coupon_discount)
                            updateView()
                        }, onComplete = {
                            view.dismissLoading()
                        })
        )
    }

    /**
     * Clearing the map first means conflict relations from an earlier response never outlive it. A
     * null response or an empty coupon list gives placeholder tabs with both counts at 0.
     */
    private fun applyCouponDiscount(pojo: CouponDiscountPojo?) {
        // 重置冲突优惠券关系
        conflictCouponMap.clear()
        // 解析优惠券数据
        if (pojo == null || pojo.user_coupon.isNullOrEmpty()) {
            val usableTab = CouponTabBean("暂无可用优惠券", false, "", mutableListOf())
            val unableTab = CouponTabBean("暂无不可用优惠券", false, "", mutableListOf())
            selectedCouponBean = SelectCouponBean(usableTab, unableTab, 0, 0)
            return
        }

        // 收集可用优惠券
        val usableCoupons = pojo.user_coupon?.filter {
            it.usable
        }?.map {
            // 处理优惠券互斥关系
            if (!it.conflict_user_coupon_id.isNullOrEmpty()) {
                conflictCouponMap.put(it.user_coupon_id, it.conflict_user_coupon_id ?: listOf())
            }
            // 转换优惠券类型
            MallUserCouponBean(
                    it.user_coupon_id,
                    it.name ?: "",
                    it.type,
                    it.amount,
                    it.balance_condition ?: "",
                    String.format("%s-%s", TimeUtil.getStringFromTime(it.start_time, "yyyy.MM.dd"), TimeUtil.getStringFromTime(it.expire_time, "yyyy.MM.dd")),
                    it.tips ?: "",
                    "最高减免${XDecimalUtil.priceString(it.max_discount)}元",
                    it.max_discount > 0,
                    it.is_vip_coupon,
                    it.selected,
                    false,
                    true,
                    it.can_select,
                    !it.tips.isNullOrEmpty(),
                    !(it.conflict_user_coupon_id.isNullOrEmpty()),
                    false,
                    ""
            )
        }?.toMutableList()

        // 收集不可用优惠券
        val unableCoupons = pojo.user_coupon?.filter {
            !it.usable
        }?.map {
            // Unusable coupons are never marked selected. Their add-on flag, which showAddOnBtn
            // reads below, is set only when the coupon has both can_add_on and can_select.
            MallUserCouponBean(
                    it.user_coupon_id,
                    it.name ?: "",
                    it.type,
                    it.amount,
                    it.balance_condition ?: "",
                    String.format("%s-%s", TimeUtil.getStringFromTime(it.start_time, "yyyy.MM.dd"), TimeUtil.getStringFromTime(it.expire_time, "yyyy.MM.dd")),
                    it.tips ?: "",
                    "最高减免${XDecimalUtil.priceString(it.max_discount)}元",
                    it.max_discount > 0,
                    it.is_vip_coupon,
                    false,
                    (it.can_add_on && it.can_select),
                    false,
                    it.can_select,
                    !it.tips.isNullOrEmpty(),
                    false,
                    (it.can_add_on && it.can_select),
                    it.app_route ?: ""
            )
        }?.toMutableList()

        // 可凑单的不可用优惠券
        val addOnCoupons = unableCoupons?.filter { coupon -> coupon.showAddOnBtn }?.toMutableList() ?: mutableListOf()

        val usableTabTips = if (usableCoupons.isNullOrEmpty()) {
            "暂无可用优惠券"
        } else {
            ""
        }
        // The add-on button shows only when there are no usable coupons and at least one add-on
        // coupon.
        val showAddOnBtn = usableCoupons.isNullOrEmpty() && addOnCoupons.isNotEmpty()

        val selectedTips = pojo.selected_tips ?: ""

        // An empty usable list is replaced by the add-on coupons. For example, with 0 usable and 2
        // unusable coupons, one of which allows add-on, the usable tab lists that one coupon and
        // has its add-on button on.
        val usableTabData = CouponTabBean(usableTabTips, showAddOnBtn, selectedTips, if (!usableCoupons.isNullOrEmpty()) usableCoupons else addOnCoupons)

        val unableTabTips = if (unableCoupons.isNullOrEmpty()) {
            "暂无不可用优惠券"
        } else {
            ""
        }
        val unableTabData = CouponTabBean(unableTabTips, false, "", unableCoupons
                ?: mutableListOf())

        // The counts come from the real usable and unusable lists, not from the displayed lists.
        // In the example above usableCount stays 0, which getSelectedCouponIds relies on.
        selectedCouponBean = SelectCouponBean(usableTabData, unableTabData, usableCoupons?.size
                ?: 0, unableCoupons?.size ?: 0)

    }

    /**
     * 获取用户选择的优惠券ID
     */
    override fun getSelectedCoupon(): List<String> {
        return getSelectedCouponIds()
    }

    /**
     * 获取用户选择的优惠券ID
     */
    private fun getSelectedCouponIds(): MutableList<String> {
        val usedCoupons: MutableList<String> = mutableListOf()
        selectedCouponBean?.apply {
            // This early return keeps add-on coupons shown in the usable tab from ever being
            // reported as selected.
            if (usableCount == 0) {
                return@apply
            }

            usableTab?.let {
                it.couponList?.filter {
                    bean -> bean.selected
                }?.forEach {
                    item ->
                    usedCoupons.add("${item.userCouponId}")
                }
            }
        }
        return usedCoupons
    }

    override fun getConflictCoupons(id: Int): List<CouponConflictBean>? {
        // Returns the coupons in the current usable tab whose ids are listed as conflicting with
        // id. Conflicting ids not found in that tab are skipped, and an unknown id or an empty tab
        // gives an empty list.
        if (conflictCouponMap.containsKey(id) && selectedCouponBean?.usableTab != null && (selectedCouponBean?.usableTab?.couponList?.isNotEmpty() == true)) {
            val selectedCoupons = mutableListOf<MallUserCouponBean>()
            conflictCouponMap.get(id)?.let {
                it.forEach {
                    couponId ->
                    val couponList = selectedCouponBean?.usableTab?.couponList ?: listOf<MallUserCouponBean>()
                    couponList.forEach({ coupon ->
                        if (coupon.userCouponId == couponId) {
                            selectedCoupons.add(coupon)
                        }
                    })
                }
            }
            // Only the name, balance condition, time condition and amount are carried into the
            // conflict dialog bean.
            return selectedCoupons.map { pojo ->
                CouponConflictBean(name = pojo.name, balanceCondition = pojo.balanceCondition, timeCondition = pojo.timeCondition, price = pojo.amount)
            }
        }
        return listOf()
    }

    /**
     * Keeps the current selection minus the coupons that conflict with id, adds id, and refreshes.
     * For example, with [3, 5] selected and 7 conflicting with [5], it sends [3, 7].
     */
    override fun cancelConflictCoupons(id: Int) {
        if (conflictCouponMap.isNotEmpty() && conflictCouponMap.containsKey(id)) {
            val conflictIds = conflictCouponMap.get(id) ?: listOf()
            val selectCoupons: MutableList<String> = getSelectedCouponIds()

            XLogUtil.log().i(" cancelConflictCoupons conflict $conflictIds")
            XLogUtil.log().i("before cancelConflictCoupons  $selectCoupons")
            // With nothing currently selected, it returns without a request, so id is not applied
            // in that case.
            if (selectCoupons.isEmpty()) {
                return
            }

            val targetCoupons = selectCoupons.filterNot {
                conflictIds.any { id -> "$id" == it }
            }.toMutableList()
            targetCoupons.add("$id")
            XLogUtil.log().i("after cancelConflictCoupons  $targetCoupons")

            refreshOrderPreview(targetCoupons)
        }
    }
}
