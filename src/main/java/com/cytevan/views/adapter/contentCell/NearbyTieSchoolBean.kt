/*
 * Carries one school row's cover, name and location text, tagged with view type 2 and keyed by id.
 */
package com.cytevan.views.adapter.contentCell

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class NearbyTieSchoolBean(val id: String = "",
                               val cover: String = "",
                               val name:String = "",
                               val localText:String = "",
):TypeViewModel(2, id)
