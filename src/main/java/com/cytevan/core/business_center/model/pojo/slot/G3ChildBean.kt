/*
 * One child item of a G3 slot; every field has a default except goods, which each caller must
 * supply.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.model.bean.GoodsBean
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class G3ChildBean(
        val title: String = "",
        val desc: String = "",
        val image: String = "",
        val label: String = "",
        val route: String = "",
        val goods: GoodsBean,
        val goodsId: String = ""
) : TypeViewModel(VIEW_TYPE, title) {
    companion object {
        /**
         * The G3 view type times ten plus one, so 4 would become 41, keeping child rows apart from
         * the G3 slot row.
         */
        val VIEW_TYPE = ResourceSlotType.G3.viewType * 10 + 1
    }
}
