/*
 * Holds the data for one message-head row and passes view type 65537 and its flag to
 * TypeViewModel. MessageHeadViewHolder reads it to fill the row. Equality and hashing are written
 * by hand because a data class would compare only the four constructor properties.
 */
package com.cytevan.views.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class MessageHeadAdapterModel(
    val flag: String,
    val icon: String,
    var name: String,
    var content: String
) : TypeViewModel(65537, flag) {

    /**
     * A non-zero resource id makes the view holder show this drawable instead of loading icon.
     */
    var iconDrawable = 0

    /**
     * Unread badge value: 0 or less hides the badge, and above 99 shows " 99+ ".
     */
    var count = 0

    var timeText = ""

    // Equality also covers the display fields declared outside the constructor.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageHeadAdapterModel

        if (flag != other.flag) return false
        if (icon != other.icon) return false
        if (name != other.name) return false
        if (content != other.content) return false
        if (iconDrawable != other.iconDrawable) return false
        if (count != other.count) return false
        if (timeText != other.timeText) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the same seven fields that equals compares, so models that are equal also hash
        // alike.
        var result = flag.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + iconDrawable
        result = 31 * result + count
        result = 31 * result + timeText.hashCode()
        return result
    }
}
