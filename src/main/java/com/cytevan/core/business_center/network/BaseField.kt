package com.cytevan.core.business_center.network

import com.cytevan.core.support.utils.XScreenUtil

open class BaseField {

    val format = "webp"

    /**
     * @param width a fixed width in pixels; when it is above 0 it is used as given instead of the
     * share of the screen width
     */
    fun getImageSize(
        percentage: Float = 0.0f,
        minWidth: Int = 0,
        square: Boolean = false,
        width: Int = 0
    ): String {
        val width = if (width > 0) width else XScreenUtil.getWidthByScreenProportion(
            percentage,
            minWidth
        )
        val height = if (square) ",h:$width" else ""
        // For a width of 540 with square set this gives w:540,h:540,format:"webp"; without square
        // the h part is left out.
        return "w:" + width + height + ",format:" + "\"" + format + "\""
    }

    /**
     * l, m and s differ only in their default percentage and minimum width, and wrap the size as
     * l(...), m(...) or s(...).
     */
    fun l(
        percentage: Float = 1f,
        minWidth: Int = 960,
        square: Boolean = false,
        width: Int = 0
    ): String {
        var imageSize: String = getImageSize(percentage, minWidth, square, width)
        return "l(" + imageSize + ")"
    }

    fun m(
        percentage: Float = 0.5f,
        minWidth: Int = 640,
        square: Boolean = false,
        width: Int = 0
    ): String {
        var imageSize: String = getImageSize(percentage, minWidth, square, width)
        return "m(" + imageSize + ")"
    }

    fun s(
        percentage: Float = 0.2f,
        minWidth: Int = 160,
        square: Boolean = false,
        width: Int = 0
    ): String {
        var imageSize: String = getImageSize(percentage, minWidth, square, width)
        return "s(" + imageSize + ")"
    }

    /** The medium size as a share of the screen width (ratio) with a minimum width (res). */
    fun mediumImageParam(ratio: Float = 0.5f, res: Int = 640): String = m(ratio, res)

    /** The large size as a share of the screen width (ratio) with a minimum width (res). */
    fun largeImageParam(ratio: Float = 1f, res: Int = 960): String = l(ratio, res)

    /** The size of a cover picture: the medium size, half the screen wide (at least 640 pixels). */
    fun coverFormat(): String = m()
}
