/*
 * Adapter for a list of conflicting coupons with a single content view type. Its holder inflates
 * item_conflict_coupon and fills four text views from a CouponConflictBean.
 */
package com.cytevan.mall.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.widget.TextView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R

/**
 * @desc 优惠券冲突
 */

class CouponConflictAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF) {
    companion object {
        /**
         * CouponConflictBean passes this same value to TypeViewModel, which links each bean to the
         * holder registered below.
         */
        const val UNIT_CONTENT = 1
    }

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        // The anonymous helper registers its factory in init, so the type is known as soon as
        // createHolderHelper returns.
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                register(UNIT_CONTENT) { group ->
                    return@register object : BaseViewHolder<CouponConflictBean>(LayoutInflater.from(adapter.activityHost).inflate(R.layout.item_conflict_coupon, group, false), adapter) {
                        override fun onBindView(item: CouponConflictBean, position: Int) {

                            // The views are looked up again on every bind rather than cached in
                            // the holder.
                            itemView.findViewById<TextView>(R.id.tvTitle).text = item.name
                            itemView.findViewById<TextView>(R.id.tvAmountTip).text = item.balanceCondition
                            itemView.findViewById<TextView>(R.id.tvTime).text = item.timeCondition
                            // Price is a Double formatted by XDecimalUtil.priceString. The other
                            // fields are shown as given.
                            itemView.findViewById<TextView>(R.id.tvAmount).text = XDecimalUtil.priceString(item.price)
                        }
                    }
                }

            }
        }
    }
}
