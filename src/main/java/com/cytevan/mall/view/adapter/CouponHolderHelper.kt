/*
 * Maps three coupon-list view types to their row holders. The init block registers each type with
 * a factory that inflates its layout into the given parent. Coupon rows use CouponViewHolder,
 * empty rows bind a CouponEmptyBean tip, and add-tip rows show a static layout. Because the class
 * is open, a subclass can build on these registrations.
 */
package com.cytevan.mall.view.adapter

import android.view.LayoutInflater
import android.widget.TextView
import com.cytevan.core.business_center.views.viewholder.BindingNoChangeViewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import com.cytevan.mall.view.adapter.bean.CouponEmptyBean
import com.cytevan.mall.view.adapter.viewholder.CouponViewHolder

open class CouponHolderHelper(adapter: AbstractMultiAdapter<TypeViewModel>) : BaseHolderHelper<TypeViewModel>(adapter) {

    companion object{
        /**
         * These keys are local to this helper, so they may repeat values used by other adapters,
         * such as CouponDetailAdapter's UNIT_CONTENT.
         */
        const val UNIT_COUPON = 1
        const val UNIT_EMPTY = 2
        const val UNIT_ADD_TIP = 3
    }

    init {
        register(UNIT_COUPON){
            CouponViewHolder(LayoutInflater.from(adapter.activityHost).inflate(R.layout.item_unit_coupon, it, false),adapter)
        }

        register(UNIT_EMPTY){
            // The holder is typed to CouponEmptyBean, so items registered under UNIT_EMPTY must be
            // that bean.
            object : BaseViewHolder<CouponEmptyBean>(LayoutInflater.from(adapter.activityHost).inflate(R.layout.item_unit_coupon_empty, it, false),adapter){
                override fun onBindView(item: CouponEmptyBean, position: Int) {
                    itemView.findViewById<TextView>(R.id.tvTip).text = item.tip
                }
            }
        }

        register(UNIT_ADD_TIP){
            // This holder overrides nothing, so the row shows only what item_unit_coupon_add_tip
            // defines.
            object : BindingNoChangeViewHolder(LayoutInflater.from(adapter.activityHost).inflate(R.layout.item_unit_coupon_add_tip, it, false), adapter){

            }
        }
    }
}
