package com.cytevan.core.business_center.widgets.keyboard

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

/**
 * A bottom panel that stands in for the soft keyboard: it watches the window for the keyboard and
 * tells subclasses when it opens (onSoftPop), closes (onSoftClose) and how high it is
 * (onSoftKeyboardHeightChanged). updateMaxParentHeight caps the panel's height.
 */
abstract class AutoHeightLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleRes) {

    private var maxParentHeight = 0
    private var softKeyboardPop = false
    private var softKeyboardHeight = 0
    private val visibleFrame = Rect()

    private val keyboardWatcher = ViewTreeObserver.OnGlobalLayoutListener {
        val root = rootView ?: return@OnGlobalLayoutListener
        root.getWindowVisibleDisplayFrame(visibleFrame)
        // What the window loses at the bottom is the keyboard; a quarter of the screen tells it
        // from navigation bars.
        val hidden = root.height - visibleFrame.bottom
        if (root.height > 0 && hidden > root.height / 4) {
            if (hidden != softKeyboardHeight) {
                softKeyboardHeight = hidden
                onSoftKeyboardHeightChanged(hidden)
            }
            if (!softKeyboardPop) onSoftPop(hidden)
        } else if (softKeyboardPop) {
            onSoftClose()
        }
    }

    fun updateMaxParentHeight(maxParentHeight: Int) {
        this.maxParentHeight = maxParentHeight
        requestLayout()
    }

    fun isSoftKeyboardPop(): Boolean = softKeyboardPop

    private val resizeListeners = mutableListOf<Pair<(Int) -> Unit, (() -> Unit)?>>()

    /**
     * onTransition hears the keyboard open (with its height), onUnTransition hears it close.
     */
    fun addOnResizeListener(onTransition: (Int) -> Unit, onUnTransition: (() -> Unit)? = null) {
        resizeListeners.add(onTransition to onUnTransition)
    }

    open fun onSoftPop(height: Int) {
        softKeyboardPop = true
        resizeListeners.forEach { it.first(height) }
    }

    open fun onSoftClose() {
        softKeyboardPop = false
        resizeListeners.forEach { it.second?.invoke() }
    }

    abstract fun onSoftKeyboardHeightChanged(height: Int)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(keyboardWatcher)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(keyboardWatcher)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        if (maxParentHeight > 0 && MeasureSpec.getSize(heightSpec) > maxParentHeight) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxParentHeight, MeasureSpec.getMode(heightSpec))
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
