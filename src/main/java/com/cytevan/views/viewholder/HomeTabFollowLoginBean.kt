/*
 * Declares a list item fixed to view type 100 and id "0", carrying an optional title.
 */
package com.cytevan.views.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class HomeTabFollowLoginBean(val title:String = "") : TypeViewModel(100,"0")
