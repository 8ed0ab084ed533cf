/*
 * Loads vouchers from VoucherRepository in two phases, available and then unavailable, into the
 * one voucherList kept by this presenter. An available load clears the list, adds its vouchers and
 * ends with a VoucherUnavailableTextBean marker. A later unavailable load drops that trailing
 * marker and appends its own vouchers. For example, 2 available vouchers give [v1, v2, marker],
 * and 1 unavailable voucher then gives [v1, v2, u1]. Each success sends the view a copy of the
 * list with result 1, while a failure sends an empty list with 2 and a server error sends an empty
 * list with 3. Failures leave voucherList unchanged.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.TimeUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.mall.model.pojo.MallVoucherPoJo
import com.cytevan.mall.model.repository.VoucherRepository
import com.cytevan.mall.view.adapter.VoucherListAdapter
import rx.Subscription

class VoucherListPresenter(view: VouchersProtocol.View) :
    VouchersProtocol.Presenter, BasePresenterImpl<VouchersProtocol.View>(view) {

    private val voucherRepository = VoucherRepository.get()
    /**
     * Shared across both phases and returned as-is by getVoucherList, so anything that edits the
     * returned list changes this state.
     */
    private val voucherList = mutableListOf<TypeViewModel>()

    override fun loadVoucherList(isAvailable: Boolean) {
        // preHandle shows the loading indicator, and onAnyway dismisses it whichever callback ran.
        val subscription: Subscription = voucherRepository.loadVoucherList(isAvailable)
            .serviceSubscribeBy(
                onSuccess = { list ->
                    if (isAvailable) {
                        // An available load starts the list afresh, so calling it again discards
                        // any unavailable vouchers appended earlier.
                        voucherList.clear()
                    } else if (voucherList.isNotEmpty()) {
                        (voucherList.last() as? VoucherListAdapter.VoucherUnavailableTextBean)?.let {
                            // The marker is removed only when it is the last item, so unavailable
                            // vouchers come right after the available ones.
                            voucherList.remove(it)
                        }
                    }
                    voucherList.addAll(list.toVoucherBeans())
                    if (isAvailable) {
                        // The marker is added only after available vouchers, which is what lets a
                        // following unavailable load find and remove it.
                        voucherList.add(
                            VoucherListAdapter.VoucherUnavailableTextBean(
                                "0"
                            )
                        )
                    }
                    view.onLoadVoucherListComplete(
                        mutableListOf<TypeViewModel>().apply { addAll(voucherList) },
                        isAvailable,1
                    )
                },
                preHandle = { view.showLoading("加载中") },
                onFailed = { _, _ ->
                    view.onLoadVoucherListComplete(mutableListOf(),isAvailable,2)
                },
                onServerError = {_:Int,_:String? ->
                    view.onLoadVoucherListComplete(mutableListOf(),isAvailable,3)
                },
                onAnyway = { view.dismissLoading() }
            )
        compositeSubscription?.add(subscription)
    }

    /**
     * Returns the live list, not a copy like the one sent to the view.
     */
    override fun getVoucherList(): MutableList<TypeViewModel> = voucherList

    /**
     * Every pojo maps to one VoucherBean, and null strings become empty text.
     */
    private fun List<MallVoucherPoJo>.toVoucherBeans(): MutableList<VoucherListAdapter.VoucherBean> {
        return map {
            it.run {
                // voucher type: 1 = fixed amount, 2 = discount, 3 = free shipping
                VoucherListAdapter.VoucherBean(
                    this.mall_voucher_id ?: "",
                    when (type) {
                        1 -> {
                            "￥${XDecimalUtil.priceString(amount)}"
                        }
                        // A discount shows its amount followed by 折. Its cap line is filled only
                        // when max_discount is above zero.
                        2 -> {
                            "${XDecimalUtil.priceString(amount)}折"
                        }
                        // Free shipping has no amount text, and its condition is always shown as
                        // 无门槛, whatever condition holds.
                        3 -> "免运费"
                        else -> ""
                    },
                    if (this.type == 2 && this.max_discount > 0) {
                        "最高减免${XDecimalUtil.priceString(max_discount)}元"
                    } else {
                        ""
                    },
                    if (type == 3) {
                        "无门槛"
                    } else {
                        condition ?: ""
                    },
                    String.format(
                        "%s-%s",
                        TimeUtil.getStringFromTime(this.begin_time, "yyyy.MM.dd"),
                        TimeUtil.getStringFromTime(this.expired_time, "yyyy.MM.dd")
                    ),
                    name ?: "",
                    tip ?: "",
                    this.class_group_name + " | " + this.class_name,
                    begin_time > System.currentTimeMillis() / MILLI_SECOND_TO_SECOND,
                    status,
                    this.app_route ?: "",
                    false,
                    this.is_vip_coupon,
                    (status == 0 || status == 3) && type != 3,
                    type
                )
            }
        }.toMutableList()
    }

    companion object {
        /**
         * currentTimeMillis divided by this gives seconds. A voucher is marked not yet started
         * when begin_time, compared in those seconds, is later than now.
         */
        val MILLI_SECOND_TO_SECOND = 1000
    }

}
