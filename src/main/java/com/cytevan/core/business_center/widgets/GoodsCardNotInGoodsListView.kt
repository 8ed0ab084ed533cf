/*
 * A goods card that inflates layout_goods_card_not_in_goods_list and clears its background and
 * padding, so its content lines up with the edges of its container.
 */
package com.cytevan.core.business_center.widgets

import android.content.Context
import android.util.AttributeSet
import com.cytevan.core.business_center.R

/**
 * 描述:         Feed流及时刻-商品信息视图
 */
class GoodsCardNotInGoodsListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : GoodsCardView(context, attrs, defStyleRes, R.layout.layout_goods_card_not_in_goods_list) {

    init{
        background = null
        setPadding(0, 0, 0, 0)
    }


}
