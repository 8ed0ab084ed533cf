/*
 * Recommended-product action that follows the same rules, selection choosing the icon and a
 * positive count extending the label, with its own drawables and text.
 */
package com.cytevan.community.helper

import android.view.ViewGroup
import com.cytevan.community.R

class RecommendProductBottomActionView(data: BottomActionBean, click: ((ViewGroup, BottomActionBean) -> Boolean)? = null) :
    BaseBottomActionView<BottomActionBean>(data, click) {
    override fun selectImageResource(): Int {
        return if (data.isSelect) {
            R.drawable.icon_opus_detail_bottom_product_selected
        } else {
            R.drawable.icon_opus_detail_bottom_product_unselected
        }
    }

    override fun text(): String {
        // A count of -1 or 0 gives just "推荐商品"; a count of 7 gives "推荐商品7".
        return if (data.count > 0) "推荐商品"+data.count else "推荐商品"
    }
}
