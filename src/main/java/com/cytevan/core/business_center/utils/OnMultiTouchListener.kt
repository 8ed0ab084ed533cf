/*
 * Groups a burst of taps on a view into one callback with the tap count. Each ACTION_UP bumps the
 * counter and reposts a delayed task, and only the last tap's task reports, then resets the count.
 */
package com.cytevan.core.business_center.utils

import android.view.MotionEvent
import android.view.View
import java.util.concurrent.atomic.AtomicInteger

abstract class OnMultiTouchListener : View.OnTouchListener {
    private var lastTouchTime: Long = 0
    private val touchCount = AtomicInteger(0)
    private var pendingRunnable: Runnable? = null

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val clickTime = System.currentTimeMillis()
            lastTouchTime = clickTime
            touchCount.incrementAndGet()
            if (pendingRunnable != null) {
                v.removeCallbacks(pendingRunnable)
            }
            val eventCopy = MotionEvent.obtain(event)
            pendingRunnable = Runnable {
                // Only the task whose tap is still the latest fires. For example, ups at 0, 200
                // and 350 ms give one onMultiTouch call with count 3 at 750 ms.
                if (clickTime == lastTouchTime) {
                    onMultiTouch(v, eventCopy, touchCount.get())
                    touchCount.set(0)
                }
            }
            v.postDelayed(pendingRunnable, clickDelay)
        }
        return true
    }

    abstract fun onMultiTouch(v: View, event: MotionEvent, touchCount: Int)
    private val clickDelay: Long
        get() = 400
}
