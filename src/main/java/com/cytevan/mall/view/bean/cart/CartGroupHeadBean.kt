package com.cytevan.mall.view.bean.cart

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

// Item view type 5, keyed by the group id
data class CartGroupHeadBean(val groupId: Int, val title: String, val showRemoveBtn: Boolean) : TypeViewModel(5, groupId.toString())
