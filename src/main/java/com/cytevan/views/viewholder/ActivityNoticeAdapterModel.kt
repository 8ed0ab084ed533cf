/*
 * Holds the data for one activity notice row bound by ActivityNoticeViewHolder. As a data class
 * whose constructor declares only id, its equals and hashCode compare id alone, ignoring every
 * other field.
 */
package com.cytevan.views.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class ActivityNoticeAdapterModel(var id:String) : TypeViewModel(65540) {
    var timeText:String = ""
    var cover:String = ""
    var title:String = ""
    var content:String = ""
    var linkTitle:String = ""
    var isEnd:Boolean = false
    var appRoute:String = ""
    var isNew:Boolean =false
}
