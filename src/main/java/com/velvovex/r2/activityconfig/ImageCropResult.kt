/*
 * Holds a crop rectangle's x, y, width and height and makes it Parcelable as four ints, so it can
 * be put into an Intent or Bundle. CREATOR rebuilds it through the Parcel constructor.
 */
package com.velvovex.r2.activityconfig

import android.os.Parcel
import android.os.Parcelable

/**
 * 图片剪裁结果：剪裁框在原图中的位置与大小（像素）
 */
data class ImageCropResult(
    var x: Int = 0,
    var y: Int = 0,
    var width: Int = 0,
    var height: Int = 0
) : Parcelable {
    /**
     * Fields must be read in the same order writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt()
    )

    /**
     * 0 because the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * with returns the block's last value, Unit, so this matches writeToParcel's void signature.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(x)
        writeInt(y)
        writeInt(width)
        writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageCropResult> = object : Parcelable.Creator<ImageCropResult> {
            override fun createFromParcel(source: Parcel): ImageCropResult = ImageCropResult(source)
            override fun newArray(size: Int): Array<ImageCropResult?> = arrayOfNulls(size)
        }
    }
}
