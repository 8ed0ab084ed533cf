/*
 * Places image stickers on this FrameLayout. Their sizes and positions are given for a 750-unit
 * design width and scaled to the measured width. updateSticker either draws the stickers at once
 * or stores them in pendingStickerList, which onMeasure empties once a width is known. Both paths
 * lock the list itself.
 */
package com.cytevan.community.extra.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.widget.show

class StickerPlaygroundView : FrameLayout {

    companion object {
        /**
         * The reference width in which sticker sizes and positions are expressed.
         */
        const val DEFAULT_STICKER_DESIGN_SIZE = 750
    }

    /**
     * width, height, positionX and positionY are in design units, not pixels; cover is the image
     * source passed to show.
     */
    data class StickerBean(
        val cover: String,
        val width: Int,
        val height: Int,
        val positionX: Int,
        val positionY: Int
    )

    private val pendingStickerList = mutableListOf<StickerBean>()

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int,
        defStyleRest: Int
    ) : super(
        context,
        attributeSet,
        defStyleAttr,
        defStyleRest
    )

    /**
     * Each sticker becomes an ImageView whose size and start and top margins are multiplied by
     * measuredWidth / 750. At 1080 pixels wide the scale is 1.44, so a 100x50 sticker at (20, 40)
     * becomes 144x72 with margins 28 and 57 after truncation. With a width of 0, every sticker
     * would get zero size.
     */
    private fun showSticker(pList: List<StickerBean>) {
        pList.forEach { sticker ->
            val scale = 1f * measuredWidth / DEFAULT_STICKER_DESIGN_SIZE
            ImageView(context).apply {
                layoutParams = LayoutParams(
                    (sticker.width * scale).toInt(),
                    (sticker.height * scale).toInt()
                ).apply {
                    marginStart = (sticker.positionX * scale).toInt()
                    topMargin = (sticker.positionY * scale).toInt()
                }
                show(sticker.cover, Options.centerCrop)
            }.run {
                addView(this)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Adds the stickers held back while detached or unmeasured once a width is known. Clearing the list
        // afterwards stops a later measure from adding them again.
        synchronized(pendingStickerList) {
            if (!pendingStickerList.isNullOrEmpty()) {
                showSticker(pendingStickerList)
                pendingStickerList.clear()
            }
        }
    }

    fun updateSticker(list: List<StickerBean>) {
        // While attached and measured, the stickers already shown are replaced at once. Otherwise
        // the shown stickers are removed and this list replaces any earlier pending one.
        if (isAttachedToWindow && measuredWidth > 0) {
            removeAllViews()
            showSticker(list)
        } else {
            removeAllViews()
            synchronized(pendingStickerList) {
                pendingStickerList.clear()
                pendingStickerList.addAll(list)
            }
        }
    }

}
