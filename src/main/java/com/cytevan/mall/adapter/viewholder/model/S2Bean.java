/*
 * Stateless bean that only reports the item_m_divide layout id as its view type.
 */
package com.cytevan.mall.adapter.viewholder.model;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.mall.R;

public class S2Bean implements BaseAdapterBean {

    @Override
    public int type() {
        return R.layout.item_m_divide;
    }
}
