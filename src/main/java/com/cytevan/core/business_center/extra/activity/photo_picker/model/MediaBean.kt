/*
 * Shared fields of picker media items. The id also serves as the list data id, and viewType tells
 * item kinds apart.
 */
package com.cytevan.core.business_center.extra.activity.photo_picker.model

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

abstract class MediaBean(
    viewType: Int,
    open val id: String,
    open var thumbnail: String,
    open val path: String,
    open val createTime: Long,
    open val albumId: Long,
    open val albumName: String
) : TypeViewModel(
    viewType = viewType,
    dataId = id
)
