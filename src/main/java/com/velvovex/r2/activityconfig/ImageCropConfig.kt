/*
 * Carries a crop request between screens as a Parcelable: the image reference, a compress flag,
 * and the crop frame's width, height and corner radius.
 */
package com.velvovex.r2.activityconfig

import android.os.Parcel
import android.os.Parcelable

/**
 * 图片剪裁配置类
 */
data class ImageCropConfig(
    var image: String = "",
    var compress: Boolean = false,
    var reWidth: Int = 0,
    var reHeight: Int = 0,
    var reRadius: Int = 0
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; compress travels as 1 or 0, and a
     * null image string becomes empty.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        1 == source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(image)
        writeInt((if (compress) 1 else 0))
        writeInt(reWidth)
        writeInt(reHeight)
        writeInt(reRadius)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageCropConfig> = object : Parcelable.Creator<ImageCropConfig> {
            override fun createFromParcel(source: Parcel): ImageCropConfig = ImageCropConfig(source)
            override fun newArray(size: Int): Array<ImageCropConfig?> = arrayOfNulls(size)
        }
    }
}
