/*
 * A parcelable, serializable video item with view type 400. Duration is in whole seconds, as
 * DataRepository produces it, and VideoViewHolder formats it as mm:ss.
 */
package com.cytevan.core.business_center.extra.activity.photo_picker.model

import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@Parcelize
class VideoBean(
    override val id: String,
    override var thumbnail: String,
    override val path: String,
    override val createTime: Long,
    override val albumId: Long,
    override val albumName: String,
    val duration: Long

) : MediaBean(
    viewType = 400,
    id = id,
    thumbnail = thumbnail,
    path = path,
    createTime = createTime,
    albumId = albumId,
    albumName = albumName
), Serializable,Parcelable
