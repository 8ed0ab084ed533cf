/*
 * Groups news items into one typed list entry; the item list defaults to empty.
 */
package com.cytevan.education.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class SchoolNewsViewModel(val newsList: MutableList<SchoolNewsItemViewModel> = ArrayList()) : TypeViewModel(TYPE, "") {
    companion object {
        const val TYPE = 200000
    }
}
