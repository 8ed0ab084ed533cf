package com.cytevan.core.business_center.extra.activity.photo_picker.model

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * 相册
 * @param id 相册id
 * @param name 相册名称
 */
class AlbumBean(
    val id: Long,
    var name: String,
    var selected: Boolean = false,
    var cover: String = "",
    var mediaCount: Int = 0
) : TypeViewModel(
    viewType = 200,
    dataId = "$id"
)
