package com.cytevan.mall.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cytevan.testing.LocalApiServer.Companion.layOut
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The flip-clock number: a flip turns it to the next number. */
@RunWith(RobolectricTestRunner::class)
class FlipTextViewTest {

    @Test
    fun aFlipEndsOnTheNextNumber() {
        val flip = FlipTextView(ApplicationProvider.getApplicationContext())
        flip.setText("5")
        layOut(flip)
        flip.smoothFlip()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the frame after the turn ends shows the new number
        val canvas = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
        repeat(2) { flip.draw(canvas) }

        assertEquals("6", flip.currentValue)
    }
}
