/*
 * Turns the optional ClassicRefreshLayout XML attributes into header and footer settings for the
 * base refresh layout. Sizes start from the companion defaults and stay in sp or dp units, not
 * pixels: a size attribute read as pixels is converted back through XDensityUtil, while colors are
 * read directly. createHeader and createFooter copy these fields into new ClassicRefreshHeader and
 * ClassicRefreshFooter views, and onFinishInflate passes the two heights to the base class. Kotlin
 * runs init only after the base constructor, so anything that reads these fields sees the XML
 * values only once construction has finished.
 */
package com.cytevan.core.support.widget.refresh

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet

import com.cytevan.core.support.R
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.refresh.footer.ClassicRefreshFooter
import com.cytevan.core.support.widget.refresh.footer.UnifiedRefreshFooter
import com.cytevan.core.support.widget.refresh.header.ClassicRefreshHeader
import com.cytevan.core.support.widget.refresh.header.UnifiedRefreshHeader

/**
 * 刷新布局的中间层
 * 定义一些默认处理
 */
open class ClassicRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseRefreshLayout(context, attrs) {

    /**
     * Text sizes are in sp; drawable sizes, margins and heights are in dp. Each field below starts
     * from one of these values.
     */
    companion object {
        private const val DEFAULT_TITLE_SP_SIZE = 13F
        private const val DEFAULT_TIME_SP_SIZE = 10F
        private const val DEFAULT_DRAWABLE_DP_SIZE = 12F
        private const val DEFAULT_DRAWABLE_MARGIN_RIGHT_DP_SIZE = 12F

        private const val DEFAULT_HEADER_DP_HEIGHT = 60F
        private const val DEFAULT_FOOTER_DP_HEIGHT = 48F
    }

    /**
     * These fields are protected and mutable, and the factories read them at call time, so a
     * change made here reaches only headers and footers created after it.
     */
    protected var headerTitleSpSize = DEFAULT_TITLE_SP_SIZE
    protected var headerTimeSpSize = DEFAULT_TIME_SP_SIZE
    protected var footerTitleSpSize = DEFAULT_TITLE_SP_SIZE
    protected var headerDrawableDimenSize = DEFAULT_DRAWABLE_DP_SIZE
    protected var footerDrawableDimenSize = DEFAULT_DRAWABLE_DP_SIZE
    protected var headerDrawableMarginRightDimenSize = DEFAULT_DRAWABLE_MARGIN_RIGHT_DP_SIZE
    protected var footerDrawableMarginRightDimenSize = DEFAULT_DRAWABLE_MARGIN_RIGHT_DP_SIZE

    /**
     * Colors are ARGB ints used as they are; the two background colors become the header and
     * footer primary color.
     */
    protected var headerTextColor: Int = Color.LTGRAY
    protected var footerTextColor: Int = Color.LTGRAY
    protected var headerHeightDimenSize = DEFAULT_HEADER_DP_HEIGHT
    protected var footerHeightDimenSize = DEFAULT_FOOTER_DP_HEIGHT
    protected var headerBackgroundColor: Int = 0
    protected var footerBackgroundColor: Int = 0

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ClassicRefreshLayout)

        // The hasValue check makes takeIf return null when the attribute is missing, so apply is
        // skipped and the default stays. getDimensionPixelSize returns whole pixels, so the value
        // can shift: 13.3sp at scaled density 3 is 39.9 px, which is stored as 40 px before px2sp
        // converts it back.
        typedArray.takeIf { it.hasValue(R.styleable.ClassicRefreshLayout_crlHeaderTitleSize) }?.apply {
            headerTitleSpSize = XDensityUtil.px2sp(context,
                    typedArray.getDimensionPixelSize(R.styleable.ClassicRefreshLayout_crlHeaderTitleSize,
                            XDensityUtil.sp2px(context, headerTitleSpSize)).toFloat())
        }

        typedArray.takeIf { it.hasValue(R.styleable.ClassicRefreshLayout_crlHeaderTimeSize) }?.apply {
            headerTimeSpSize = XDensityUtil.px2sp(context,
                    typedArray.getDimensionPixelSize(R.styleable.ClassicRefreshLayout_crlHeaderTimeSize,
                            XDensityUtil.sp2px(context, headerTimeSpSize)).toFloat())
        }

        // The footer title uses the same default as the header title, but it is set separately, so
        // each can change without the other.
        typedArray.takeIf { it.hasValue(R.styleable.ClassicRefreshLayout_crlFooterTitleSize) }?.apply {
            footerTitleSpSize = XDensityUtil.px2sp(context,
                    typedArray.getDimensionPixelSize(R.styleable.ClassicRefreshLayout_crlFooterTitleSize,
                            XDensityUtil.sp2px(context, footerTitleSpSize)).toFloat())
        }

        // Drawable sizes go through px2dp rather than px2sp, and the result is passed through
        // toFloat before it is stored in the Float field.
        typedArray.takeIf { it.hasValue(R.styleable.ClassicRefreshLayout_crlHeaderDrawableSize) }?.apply {
            headerDrawableDimenSize = XDensityUtil.px2dp(context,
                    typedArray.getDimensionPixelSize(R.styleable.ClassicRefreshLayout_crlHeaderDrawableSize,
                            XDensityUtil.dp2px(context, headerDrawableDimenSize)).toFloat()).toFloat()
        }

        typedArray.takeIf { it.hasValue(R.styleable.ClassicRefreshLayout_crlFooterDrawableSize) }?.apply {
            footerDrawableDimenSize = XDensityUtil.px2dp(context,
                    typedArray.getDimensionPixelSize(R.styleable.ClassicRefreshLayout_crlFooterDrawableSize,
                            XDensityUtil.dp2px(context, footerDrawableDimenSize)).toFloat()).toFloat()
        }

        typedArray.takeIf { it.hasValue(R.styleable.ClassicRefreshLayout_crlHeaderDrawableMarginRight) }?.apply {
            headerDrawableMarginRightDimenSize = XDensityUtil.px2dp(context,
                    typedArray.getDimensionPixelSize(R.styleable.ClassicRefreshLayout_crlHeaderDrawableMarginRight,
                            XDensityUtil.dp2px(context, headerDrawableMarginRightDimenSize)).toFloat()).toFloat()
        }

        typedArray.takeIf { it.hasValue(R.styleable.ClassicRefreshLayout_crlFooterDrawableMarginRight) }?.apply {
            footerDrawableMarginRightDimenSize = XDensityUtil.px2dp(context,
                    typedArray.getDimensionPixelSize(R.styleable.ClassicRefreshLayout_crlFooterDrawableMarginRight,
                            XDensityUtil.dp2px(context, footerDrawableMarginRightDimenSize)).toFloat()).toFloat()
        }

        // Colors need no hasValue check, because getColor falls back to the field's current value
        // when the attribute is missing.
        headerBackgroundColor = typedArray.getColor(R.styleable.ClassicRefreshLayout_crlHeaderBackgroundColor, headerBackgroundColor)
        footerBackgroundColor = typedArray.getColor(R.styleable.ClassicRefreshLayout_crlFooterBackgroundColor, footerBackgroundColor)

        headerTextColor = typedArray.getColor(R.styleable.ClassicRefreshLayout_crlHeaderTextColor,headerTextColor)
        footerTextColor = typedArray.getColor(R.styleable.ClassicRefreshLayout_crlFooterTextColor,footerTextColor)

        // Heights are only stored here; onFinishInflate applies them, not init.
        typedArray.takeIf { it.hasValue(R.styleable.ClassicRefreshLayout_crlHeaderHeight) }?.apply {
            headerHeightDimenSize = XDensityUtil.px2dp(context,
                    typedArray.getDimensionPixelSize(R.styleable.ClassicRefreshLayout_crlHeaderHeight,
                            XDensityUtil.dp2px(context, headerHeightDimenSize)).toFloat()).toFloat()
        }

        typedArray.takeIf { it.hasValue(R.styleable.ClassicRefreshLayout_crlFooterHeight) }?.apply {
            footerHeightDimenSize = XDensityUtil.px2dp(context,
                    typedArray.getDimensionPixelSize(R.styleable.ClassicRefreshLayout_crlFooterHeight,
                            XDensityUtil.dp2px(context, footerHeightDimenSize)).toFloat()).toFloat()
        }

        // This returns the TypedArray to the system, so every read above must happen before this
        // call.
        typedArray.recycle()
    }

    /**
     * Builds a new footer from the footer fields on each call. Unlike the header, it gets no time
     * text size and no setEnableLastTime call.
     */
    override fun createFooter(context: Context): UnifiedRefreshFooter {
        return ClassicRefreshFooter(context).apply {
            //配置必要参数
            setTextSizeTitle(footerTitleSpSize)
            setDrawableSize(footerDrawableDimenSize)
            setDrawableMarginRight(footerDrawableMarginRightDimenSize)
            setPrimaryColor(footerBackgroundColor)
            setTextColor(footerTextColor)
        }
    }

    /**
     * Header counterpart of createFooter; it also sets the time text size and passes false to
     * setEnableLastTime.
     */
    override fun createHeader(context: Context): UnifiedRefreshHeader {
        return ClassicRefreshHeader(context).apply {
            //配置必要参数
            setTextSizeTitle(headerTitleSpSize)
            setTextSizeTime(headerTimeSpSize)
            setDrawableSize(headerDrawableDimenSize)
            setDrawableMarginRight(headerDrawableMarginRightDimenSize)
            setEnableLastTime(false)
            setPrimaryColor(headerBackgroundColor)
            setTextColor(headerTextColor)
        }
    }

    /**
     * Calls super first, then passes the heights in dp, as they are stored, without converting
     * them to pixels.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        setHeaderHeight(headerHeightDimenSize)
        setFooterHeight(footerHeightDimenSize)
    }

}
