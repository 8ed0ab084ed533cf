/*
 * Base row for cart cells with corner backgrounds; it forwards the view type and the id, as text,
 * to TypeViewModel.
 */
package com.cytevan.mall.view.bean.cart

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

open class CartCornerCommonBean(open val itemViewType: Int = 0,
                                open val id: Int = 0,
                                open var bgCornerOption: Int = 0) : TypeViewModel(itemViewType, id.toString())
