package com.cytevan.core.business_center.extra.activity.photo_picker.model

import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

/**
 *  照片类
 */
@Parcelize
class PhotoBean(
    override val id: String,
    override var thumbnail: String,
    override val path: String,
    override val createTime: Long,
    override val albumId: Long,
    override val albumName: String,
    var selected: Boolean = false,
    var selectedOrder: Int = -1,

    var isMultipleMode: Boolean = true

) : MediaBean(
    viewType = 300,
    id = id,
    thumbnail = thumbnail,
    path = path,
    createTime = createTime,
    albumId = albumId,
    albumName = albumName
), Serializable, Parcelable
