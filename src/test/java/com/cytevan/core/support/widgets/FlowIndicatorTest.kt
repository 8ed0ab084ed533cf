/*
 * Checks where the indicator draws its marks and how wide it wraps to. The first test measures and
 * lays it out at a fixed 100 × 20. It captures each mark through a Canvas that records the
 * bounding box of every circle or rounded rectangle it is asked to draw, so only the box counts
 * and not the shape. The second test puts the indicator into an activity at wrap-content size and
 * reads its width after a count change and a layout pass.
 */
package com.cytevan.core.support.widgets

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Looper
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The banners' page marks. */
@RunWith(RobolectricTestRunner::class)
class FlowIndicatorTest {

    @Test
    fun pointsOfTheRadiusSitCentredInARow() {
        val indicator = FlowIndicator(ApplicationProvider.getApplicationContext<Context>(), null)
        // as the banners set it: points, not round bars, and no indicator width
        indicator.setCount(3)
        indicator.setRadius(4f)
        indicator.setSpace(8f)
        indicator.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY))
        indicator.layout(0, 0, 100, 20)

        // A radius of 4 gives 8 px marks. Centred in the 20 px height around y 10, each box spans
        // y 6 to 14. Each box starts 16 px after the last (8 px mark plus 8 px space), giving x
        // 30, 46 and 62.
        val marks = mutableListOf<RectF>()
        indicator.draw(object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                marks += RectF(cx - radius, cy - radius, cx + radius, cy + radius)
            }

            override fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, rx: Float, ry: Float, paint: Paint) {
                marks += RectF(left, top, right, bottom)
            }
        })

        // three 8 px points with 8 px between them: a 40 px row from x 30
        assertEquals(listOf(RectF(30f, 6f, 38f, 14f), RectF(46f, 6f, 54f, 14f), RectF(62f, 6f, 70f, 14f)), marks)
    }

    @Test
    fun aWrappedRowWidensForANewCount() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val indicator = FlowIndicator(activity, null)
        activity.setContentView(FrameLayout(activity).apply { addView(indicator, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)) })
        // Lets the first layout pass run, so the indicator already has a size before the count
        // changes.
        shadowOf(Looper.getMainLooper()).idle()

        indicator.setCount(6)
        // The width is read only after idling, which runs the layout the count change requests.
        // Worked out, 6 × 18 + 5 × 9 = 153, and the extra 1 makes 154.
        shadowOf(Looper.getMainLooper()).idle()
        // six 18 px points with 9 px between them, and 1
        assertEquals(154, indicator.width)
    }
}
