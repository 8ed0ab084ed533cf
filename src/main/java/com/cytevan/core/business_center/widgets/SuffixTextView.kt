/*
 * Shows text cut to the view's line limit, with a tappable suffix after it that can be drawn on a
 * rounded background. Property changes go to updateSuffixSpan, which rebuilds the suffix span.
 * That in turn calls calculateWithSuffixSpannable, which lays the text out in a StaticLayout set
 * up like this TextView and shortens the original text until "text… suffix" fits. Neither step
 * does anything until init has finished and the view has a measured width, so onMeasure runs the
 * calculation again whenever the width changes. OverLinkMovementMethod sends taps on the suffix's
 * ClickableSpan to suffixClickListener and leaves other touches unconsumed.
 */
package com.cytevan.core.business_center.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.cytevan.core.business_center.R
import com.cytevan.core.support.utils.XCompat

/**
 * 自带省略号和后缀按钮的TextView, 并支持点击
 */
class SuffixTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * 原始文字
     */
    var originalText: CharSequence = ""
        set(originalText) {
            // Setting the same text again skips the layout pass; a new value is cut again against
            // the current width.
            if (field != originalText) {
                field = originalText
                calculateWithSuffixSpannable()
            }
        }

    /**
     * 后缀按钮文字的样式是否为粗体
     */
    var suffixBoldTextStyle: Boolean = false
        set(suffixBoldTextStyle) {
            if (field != suffixBoldTextStyle) {
                field = suffixBoldTextStyle
                updateSuffixSpan()
            }
        }
    /**
     * 后缀监听器
     */
    var suffixClickListener: OnSuffixClickListener? = null
        set(value) {
            if (field != value) {
                field = value
                // Keeps the view itself unclickable so that taps reach only the suffix span,
                // through the movement method.
                super@SuffixTextView.setClickable(false)
                calculateWithSuffixSpannable()
            }
        }
    /**
     * 后缀文字颜色
     */
    @ColorInt
    var suffixColor = 0
        set(suffixColor) {
            if (field != suffixColor) {
                field = suffixColor
                updateSuffixSpan()
            }
        }
    /**
     * A space plus suffixText, carrying its style and click spans, built by createSuffixSpannable;
     * it stays null until the first updateSuffixSpan after init.
     */
    private var suffixSpannable: SpannableString? = null
    /***
     * 后缀显示的文字
     */
    var suffixText = ""
        set(suffixText) {
            if (field != suffixText) {
                field = suffixText
                updateSuffixSpan()
            }
        }
    /**
     * 后缀模式：
     * ‘省略号模式’ 未超出规定行数时只展示原文，超出时展示截取后的原文+“… 后缀”；
     * ‘后缀模式’ 展示原文+“ 后缀”，超出规定行数时展示截取后的原文+“… 后缀”
     */
    var suffixPositionMode = MODE.SUFFIX_MODE
        set(suffixPositionMode) {
            if (field != suffixPositionMode) {
                field = suffixPositionMode
                calculateWithSuffixSpannable()
            }
        }

    /**
     * 后缀背景颜色
     */
    @ColorInt
    private var suffixBackgroundColor= 0
    /**
     * 后缀背景圆角大小
     */
    private var suffixBackgroundRadius = 0
    /**
     * Set at the end of init, so the setters called while attributes are read neither build the
     * suffix nor lay out text.
     */
    private var isInitialized = false
    /**
     * 后缀的字体大小，用于绘制带背景的后缀文字
     */
    var suffixSize = 0f
        set(suffixSize) {
            if (field != suffixSize) {
                field = suffixSize
                updateSuffixSpan()
            }
        }

    /**
     * Lets the framework apply alpha changes without drawing into an offscreen layer first.
     */
    override fun hasOverlappingRendering(): Boolean {
        return false
    }

    private fun calculateWithSuffixSpannable() {
        // Before the first measure the width is 0 and no layout can be built; onMeasure calls this
        // method again once a width exists.
        if (measuredWidth == 0) { //控件未初始化完毕
            return
        }
        //后缀文字为空
        if (suffixSpannable == null || suffixSpannable!!.isEmpty()) {
            // With no suffix the original text is shown as it is, and setText is skipped when the
            // view already shows it.
            if (text != originalText) {
                val text: CharSequence = originalText
                setText(text)
            }
            return
        }
        //原文字为空
        if (originalText.isEmpty()) {
            setText(originalText)
            return
        }
        //中间文字 = 原文字
        var midText: SpannableStringBuilder = SpannableStringBuilder(originalText)
        //未添加截取文本状态下，展示文本 = 原文字 + 后缀文字（仅后缀模式）
        val spannableStringBuilder = SpannableStringBuilder(midText)
            .append(if (suffixPositionMode == MODE.SUFFIX_MODE) suffixSpannable else "")
        //最大行数没限制的状态
        if (maxLines == Int.MAX_VALUE) {
            setText(spannableStringBuilder)
            return
        }
        //未添加截取文本状态下的占行数
        var staticLayout = createStaticLayout(spannableStringBuilder)

        //虚拟占行数>maxLines，则为超出最大行数
        if (staticLayout.lineCount > maxLines) {
            // Past the limit, both modes switch to original + ellipsis + suffix; in ellipsis mode
            // the suffix first appears here, so text that fits is shown without it.
            run {
                spannableStringBuilder.clearSpans()
                spannableStringBuilder.clear()
                spannableStringBuilder.append(midText).append(ELLIPSIS_STRING)
                        .append(suffixSpannable)
                staticLayout = createStaticLayout(spannableStringBuilder)
            }

            //仍然超过maxLines行时，逐步截去原文末尾
            while (staticLayout.lineCount > maxLines) {
                // Offset just after the last character that fits in the allowed lines; every
                // character after it overflows.
                val endLastLine = staticLayout.getLineEnd(maxLines - 1)
                val overTextCount: Int = spannableStringBuilder.length - endLastLine
                //超出的字数比剩余原文还多时，直接显示原文
                if (overTextCount > midText.length) {
                    setText((SpannableStringBuilder(originalText)))
                    return
                }

                //从原文末尾去掉超出的字数
                midText = midText.delete(midText.length - overTextCount, midText.length)

                spannableStringBuilder.clearSpans()
                spannableStringBuilder.clear()
                spannableStringBuilder.append(midText).append(ELLIPSIS_STRING)
                        .append(suffixSpannable)

                staticLayout = createStaticLayout(spannableStringBuilder)
            }
        }
        // Reached with the untouched text when it fits, or with the shortened text once the loop
        // has made it fit.
        setText(spannableStringBuilder)
    }

    /**
     * Builds an offscreen layout with the same paint, width, spacing, padding and line limit as
     * this TextView, so its line count and line ends match what the view will draw.
     */
    private fun createStaticLayout(spannableStringBuilder: SpannableStringBuilder): Layout {
        val staticLayout: Layout
        // Width available to text: measured width minus left and right padding.
        val width = measuredWidth - paddingLeft - paddingRight
        // From API M on, the builder copies break strategy and hyphenation, then justification,
        // fallback spacing and text direction as each API level allows; older levels use the plain
        // constructor, which copies only spacing and padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val builder = StaticLayout.Builder.obtain(
                    spannableStringBuilder, 0,
                    spannableStringBuilder.length,
                    paint, width
            )
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setIncludePad(includeFontPadding)
                    .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                    .setBreakStrategy(breakStrategy)
                    .setHyphenationFrequency(hyphenationFrequency)
                    .setMaxLines(maxLines)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setJustificationMode(justificationMode)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                builder.setUseLineSpacingFromFallbacks(isFallbackLineSpacing)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                builder.setTextDirection(textDirectionHeuristic)
            }

            staticLayout = builder.build()
        } else {
            staticLayout = StaticLayout(spannableStringBuilder, paint, width,
                    Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, includeFontPadding)
        }
        return staticLayout
    }

    /**
     * DEFAULT_SUFFIX_BACKGROUND_COLOR is the value read when no background colour attribute is
     * set, and createSuffixSpannable adds no background span while it is in effect.
     */
    companion object {
        /**
         * 默认后缀背景颜色，为此值时不绘制后缀背景
         */
        const val DEFAULT_SUFFIX_BACKGROUND_COLOR = -0x1
        /**
         * One horizontal-ellipsis character, placed between the shortened text and the suffix.
         */
        val ELLIPSIS_STRING = String(charArrayOf('\u2026')) //省略符号
        val SPACE_STRING = String(charArrayOf(' '))  //空格符号
    }

    /**
     * The result is a space followed by suffixText. Every span covers only the part after the
     * space, so the gap is never bold, coloured, clickable or given a background.
     */
    private fun createSuffixSpannable(): SpannableString {
        //在原文和后缀之间加一个空格
        val info = SPACE_STRING + suffixText
        val spannable = SpannableString(info)
        if (suffixBoldTextStyle) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                SPACE_STRING.length, info.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // A colour span is added only when the colour differs from the default text colour; the
        // click span below applies suffixColor while drawing in either case.
        if (suffixColor != super.getTextColors().defaultColor) {
            spannable.setSpan(
                ForegroundColorSpan(suffixColor),
                SPACE_STRING.length, info.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The span reads the listener field when clicked, so a later change to suffixClickListener
        // takes effect without rebuilding the span.
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val suffixClickListener = suffixClickListener
                suffixClickListener?.onSuffixClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Replaces the link colour and underline that ClickableSpan would otherwise apply.
                ds.color = suffixColor
                ds.isUnderlineText = false
            }
        }, SPACE_STRING.length, info.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Hands the suffix characters to RadiusBackgroundColorSpan, which draws them itself at
        // suffixSize on top of a rounded rectangle.
        if (suffixBackgroundColor != DEFAULT_SUFFIX_BACKGROUND_COLOR) {

            spannable.setSpan(
                RadiusBackgroundColorSpan(
                    if (suffixSize != textSize) suffixSize else textSize,
                    suffixBackgroundColor,
                    suffixBackgroundRadius
                ),
                SPACE_STRING.length, info.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    /**
     * Called only from init, where updateSuffixSpan returns at once because isInitialized is still
     * false.
     */
    private fun setSuffixBackground(@ColorInt suffixBackgroundColor: Int, suffixBackgroundRadius: Int) {
        this.suffixBackgroundColor = suffixBackgroundColor
        this.suffixBackgroundRadius = suffixBackgroundRadius
        updateSuffixSpan()
    }

    /**
     * Every styling setter ends here: rebuild the suffix span, then lay the text out again with
     * it.
     */
    private fun updateSuffixSpan() {
        if (!isInitialized) {
            return
        }
        //后缀字符串为空
        if (suffixText.isEmpty()) {
            suffixSpannable = SpannableString("")
            return
        }
        suffixSpannable = createSuffixSpannable()
        calculateWithSuffixSpannable()
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        val beforMeasureWidth = measuredWidth
        val beforMeasureHeight = measuredHeight
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val afterMeasureWidth = measuredWidth
        val afterMeasureHeight = measuredHeight
        // Only a width change moves line breaks, so the text is cut again then, and the view is
        // measured a second time because the new text may change its height.
        if (beforMeasureWidth != afterMeasureWidth) {
            calculateWithSuffixSpannable()
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * The listener passed in is not kept and the view is made unclickable, so taps on the suffix
     * are the only click path.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        super.setClickable(false)
    }

    interface OnSuffixClickListener {
        /**
         * 点击后缀
         */
        fun onSuffixClick()
    }

    /**
     * One shared instance, set as the movement method in init.
     */
    class OverLinkMovementMethod() : LinkMovementMethod() {

        companion object {
            val instance: OverLinkMovementMethod by lazy {
                OverLinkMovementMethod()
            }
        }

        override fun onTouchEvent(
            widget: TextView,
            buffer: Spannable,
            event: MotionEvent
        ): Boolean {
            val action = event.action
            // Only press and release are hit-tested; every other event goes straight to
            // LinkMovementMethod and is reported as not handled.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                //处理事件的关键是计算坐标xy和行列
                var x = event.x.toInt()
                var y = event.y.toInt()

                //获取到 textview偏移量
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop

                //获取到 textview 滚动量
                x += widget.scrollX
                y += widget.scrollY

                //通过偏移量获取到返回行号
                val line = widget.layout.getLineForVertical(y)
                // The touch point, moved into text coordinates by removing padding and adding
                // scroll, becomes the character offset beneath it.
                val off: Int = widget.layout.getOffsetForHorizontal(line, x.toFloat())

                //获取该位置上所有的ClickableSpan数组
                val links = buffer.getSpans(off, off, ClickableSpan::class.java)
                // On a ClickableSpan the parent class takes the event and its result is returned;
                // on release the parent calls the span's onClick, which reaches the suffix
                // listener.
                if (links.isNotEmpty()) {
                    return super.onTouchEvent(widget, buffer, event)
                } else {
                    Selection.removeSelection(buffer)
                }
            }
            // Off a link the selection is cleared and the parent still runs, but false is returned
            // so that this view does not consume the touch.
            super.onTouchEvent(widget, buffer, event)
            return false
        }

    }

    /**
     * Decides whether the suffix is shown when the text already fits within maxLines.
     */
    enum class MODE {
        SUFFIX_MODE, //后缀完整展示
        ELLIPSIZE_MODE //超出规定行数时才展示省略号和后缀
    }

    /**
     * 自定义圆角背景ReplacementSpan
     */
    class RadiusBackgroundColorSpan(
        private val textSize: Float = -1f,
        @ColorInt private val backgroundColor: Int,
        private val radius: Int
    ): ReplacementSpan() {
        /**
         * Width from the most recent getSize call; draw uses it for the rectangle, so it is valid
         * only after the layout has measured the span.
         */
        private var textWidth = 0
        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            // Measures at the span's own text size, then restores the shared paint so that text
            // after the span is unaffected; the radius pads both sides.
            val originalSize = paint.textSize
            paint.textSize = textSize
            textWidth = (paint.measureText(text, start, end) + 2 * radius).toInt()
            paint.textSize = originalSize
            return textWidth
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            if (text == null) return

            //保存默认文字颜色
            val defaultColor = paint.color
            // 背景色
            paint.color = backgroundColor
            paint.isAntiAlias = true
            paint.textSize = textSize
            // Offset that centres the glyphs within the line box. Example: ascent -30, descent 10,
            // baseline y 100, top 60, bottom 110 give (-30+100+100+10)/2 - 85 = 5. Background and
            // text move up 5 px, and the glyph middle at 90 lands on the line middle at 85.
            val datumY = (paint.ascent() + y + y + paint.descent()) / 2 - (top + bottom) / 2
            //设置圆角背景
            canvas.drawRoundRect(
                RectF(
                    x,
                    y + paint.ascent() - datumY - radius / 2f,
                    x + textWidth,
                    y + paint.descent() - datumY + radius / 2f
                ),
                radius.toFloat(), radius.toFloat(), paint);

            //重新设置画笔的颜色
            paint.color = defaultColor
            //绘制文字
            canvas.drawText(text, start, end, x + radius, y - datumY.toFloat(), paint)
        }

    }

    /**
     * Sets up click handling through spans only: link movement method, a view that is neither
     * clickable nor long-clickable, and a transparent highlight, so tapping the suffix shows no
     * coloured selection.
     */
    init {
        movementMethod = OverLinkMovementMethod.instance
        includeFontPadding = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusable = FOCUSABLE_AUTO
        }

        isClickable = false
        isLongClickable = false

        highlightColor = XCompat.getColor(context, R.color.transparent) //要高亮显示的字符串的颜色

        //XML设定好的自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuffixTextView)
        // Setters run here only store values, because updateSuffixSpan returns early until
        // isInitialized is set below.
        originalText = typedArray.getString(R.styleable.SuffixTextView_originalText) ?: ""
        // The suffix colour defaults to the current text colour.
        suffixColor = typedArray.getColor(
            R.styleable.SuffixTextView_suffixColor,
            textColors.defaultColor
        )
        suffixText = typedArray.getString(R.styleable.SuffixTextView_suffix) ?: ""
        // Attribute value 2 selects ellipsis mode; 1, any other value or a missing attribute gives
        // suffix mode.
        suffixPositionMode = when (typedArray.getInt(R.styleable.SuffixTextView_suffixPositionMode, 1)) {
            2 -> MODE.ELLIPSIZE_MODE
            1 -> MODE.SUFFIX_MODE
            else -> MODE.SUFFIX_MODE
        }
        // The suffix size defaults to the view's text size.
        suffixSize =
            typedArray.getDimension(R.styleable.SuffixTextView_suffixSize, super.getTextSize())
        suffixBoldTextStyle =
            typedArray.getBoolean(R.styleable.SuffixTextView_suffixBoldTextStyle, false)
        suffixBackgroundColor = typedArray.getColor(R.styleable.SuffixTextView_suffixBackgroundColor, DEFAULT_SUFFIX_BACKGROUND_COLOR)
        suffixBackgroundRadius = typedArray.getDimensionPixelOffset(R.styleable.SuffixTextView_suffixBackgroundRadius, 0)
        setSuffixBackground(suffixBackgroundColor, suffixBackgroundRadius)
        typedArray.recycle()
        // Only from here does updateSuffixSpan build the suffix; laying out the text still waits
        // for the first measure.
        isInitialized = true
        updateSuffixSpan()
    }
}
