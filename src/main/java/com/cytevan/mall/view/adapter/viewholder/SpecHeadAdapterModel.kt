/*
 * Row data for a spec header, holding only its title text.
 */
package com.cytevan.mall.view.adapter.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class SpecHeadAdapterModel(val title:String):TypeViewModel(65544, "DATA_ID_ALWAYS_CHANGE"){
}
