/*
 * Shows coupon groups in the cart coupon dialog and lets the user claim one. The group list is
 * taken once from the CouponListProvider at construction, and getCouponList maps it to CouponBean
 * rows for the attached view. receiveCoupon posts a claim, marks the local group received or
 * exhausted, tells the provider its list is stale and redraws. cancel detaches the view and
 * unsubscribes pending claims.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.models.mall.VoucherGroupModel
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.mall.network.MallApi
import rx.subscriptions.CompositeSubscription

class CartCouponDialogPresenter(private val couponListProvider: CouponListProvider) : CouponDialogProtocol.Presenter {

  private var view: CouponDialogProtocol.View? = null
  private var subscriptions: CompositeSubscription? = null
  /**
   * Read once at construction and afterwards only changed in place, so flags set here stay visible
   * even after the provider is marked stale.
   */
  private var voucherGroups: List<VoucherGroupModel> = couponListProvider.syncCouponList()

  override fun attachView(view: CouponDialogProtocol.View) {
    this.view = view
  }

  override fun cancel() {
    view = null
    subscriptions?.unsubscribe()
  }

  override fun getCouponList() {
    view?.let {
      val list = voucherGroups.map { voucher ->
        val isAvailable = voucher.type == 2
        val name = voucher.name ?: ""
        val promotionId = voucher.voucher_group_id ?: ""
        val status = when {
          voucher.isExhausted -> CouponBeanStatusExhausted()
          voucher.isReceived -> CouponBeanStatusReceived()
          else -> CouponBeanStatusNormal()
        }
        val title = voucher.amount
        val num1 = voucher.time_condition.toString()
        val num2 = voucher.price_condition.toString()
        // A max discount of 0 gives empty text; any other value is formatted as a price inside the
        // maximum reduction label.
        val max_discount = if (voucher.max_discount == 0.0f) "" else "最高减免${XDecimalUtil.priceString(voucher.max_discount)}元"
        val is_vip_coupon = voucher.is_vip_coupon
        val limitDescription = voucher.limitDescription ?: ""
        CouponBean(name, promotionId, status, title, num1, num2, max_discount, isAvailable, is_vip_coupon, limitDescription)
      }
      it.showCouponList(list)
      it.hideLoading()
    }
  }

  override fun receiveCoupon(couponId: String) {
    view?.let {
      val observable = RxRetrofit.Builder.newBuilder(it.context)
        .build()
        .load(MallApi.postCoupon(couponId, "cart"))
        .compose(RxHelper.applySchedule())

      // On success the matching group is flagged received and the list is redrawn from local state
      // instead of being fetched again.
      val subscription = observable.serviceSubscribeBy(
        onSuccess = {
          XToastUtil.showToast("领券成功")
          couponListProvider.staleCouponList()
          voucherGroups.firstOrNull { it.voucher_group_id == couponId }?.isReceived = true
          getCouponList()
        },
        onFail = { _, _ ->
          XToastUtil.showToast("领取失败")
        },
        onCodeFail = { code, _ ->
          if (code == 30110) {
            // Only error code 30110 flags the group exhausted and redraws; other code failures
            // show nothing.
            couponListProvider.staleCouponList()
            voucherGroups.firstOrNull { it.voucher_group_id == couponId }?.isExhausted = true
            getCouponList()
          }
        }
      )
      // A null or already unsubscribed container is replaced, because an unsubscribed
      // CompositeSubscription at once unsubscribes anything added to it; this lets claims run
      // again after cancel and a new attachView.
      if (subscriptions?.isUnsubscribed != false) subscriptions = CompositeSubscription()
      subscriptions?.add(subscription)
    }
  }

  /**
   * Supplies the dialog's starting groups synchronously and is told when a claim changes server
   * state, so its list can be treated as outdated.
   */
  interface CouponListProvider {
    fun syncCouponList(): List<VoucherGroupModel>
    fun staleCouponList()
  }

}
