/*
 * A RecyclerView that tells an optional listener when a finger is lifted over empty space, where
 * no child row lies under the touch point.
 */
package com.cytevan.core.support.widget.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewInvalidListener @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    interface OnTouchInvalidPositionListener {
        /**
         * @return whether event is consumed.
         */
        fun onTouchInvalidPosition(event: MotionEvent): Boolean
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (event != null && this.touchInvalidListener != null) {
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                // The x and y of a MotionEvent are in this view's own coordinates, which is what
                // findChildViewUnder expects.
                val itemView = findChildViewUnder(event.x, event.y)
                if (itemView == null) {
                    super.onTouchEvent(event)
                    // The parent still handles the event first, so scrolling keeps working, but
                    // the result returned is the listener's; a listener cleared in between gives
                    // false.
                    touchInvalidListener?.onTouchInvalidPosition(event) ?: false
                } else {
                    super.onTouchEvent(event)
                }
            } else {
                super.onTouchEvent(event)
            }
        } else {
            super.onTouchEvent(event)
        }
    }

    /**
     * While this is null, every event goes straight to the parent.
     */
    var touchInvalidListener: OnTouchInvalidPositionListener? = null
}
