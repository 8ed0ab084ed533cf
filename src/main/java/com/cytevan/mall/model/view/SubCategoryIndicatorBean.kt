/*
 * Holds the sub-category tabs as one list row with a mutable selected index that starts at 0;
 * type() returns the resource tab layout id.
 */
package com.cytevan.mall.model.view

import com.cytevan.core.business_center.models.slot.BaseAdapterBean
import com.cytevan.core.business_center.models.slot.ResourceTabBean
import com.cytevan.mall.R

class SubCategoryIndicatorBean(val tabs: List<ResourceTabBean>, var selectedIndex: Int = 0) : BaseAdapterBean {
    override fun type(): Int {
        return R.layout.layout_sub_category_resource_tab
    }
}
