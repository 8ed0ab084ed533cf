/*
 * Lists coupon items, each row showing a rounded cover image, a name, a formatted price and an "x"
 * count. createHolderHelper builds a helper that registers one view type, UNIT_CONTENT, whose
 * holder inflates item_coupon_explain and binds a CouponDetailBean. Items reach that holder
 * because CouponDetailBean passes UNIT_CONTENT as its TypeViewModel type.
 */
package com.cytevan.mall.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.image.RoundedCornerOption
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R

/**
 * TypeViewModel.TYPE_VIEW_DIFF goes to the base adapter along with the activity, which the holder
 * later reads back as activityHost to inflate rows.
 */
class CouponDetailAdapter(activity: Activity): AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF) {

    companion object {
        /**
         * Items whose type equals this key get the content holder; that holder is typed to
         * CouponDetailBean, so anything else registered with type 1 in this adapter would not
         * match it.
         */
        const val UNIT_CONTENT = 1
    }

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this){
            init {
                register(UNIT_CONTENT) {
                    // The row is inflated against the parent `it` with attachToRoot false, so the
                    // RecyclerView adds it to the list itself.
                    object : BaseViewHolder<CouponDetailBean>(LayoutInflater.from(activityHost).inflate(R.layout.item_coupon_explain, it, false), this@CouponDetailAdapter) {

                        override fun onBindView(item: CouponDetailBean, position: Int) {
                            // Rounds all four corners by 3dp converted to pixels, and FIT_XY
                            // stretches the image to fill the view.
                            itemView.findViewById<ImageView>(R.id.ivCover).load(item.coverUrl,RoundedCornerOption(XDensityUtil.dp2px(3f),RoundedCorners.CornerType.ALL,ImageView.ScaleType.FIT_XY))
                            itemView.findViewById<TextView>(R.id.tvTitle).text = item.name
                            itemView.findViewById<TextView>(R.id.tvAmount).text = XDecimalUtil.priceString(item.price)
                            // A count of 2 shows "x2"; the bean's default count of 1 shows "x1".
                            itemView.findViewById<TextView>(R.id.tvCount).text = "x${item.count}"
                        }
                    }
                }
            }
        }
    }
}
