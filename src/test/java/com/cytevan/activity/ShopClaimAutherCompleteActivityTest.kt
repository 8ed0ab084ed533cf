/*
 * Opens the shop claim's completion page with an optional authertype extra and checks which
 * review-time string it shows: 1 gives the 3d text, no extra gives the 24 text, and 2 gives the
 * 10d text. It then advances the main looper past the icon's animation and checks that the texts
 * are visible. Clicking submit must finish the page.
 */
package com.cytevan.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The legacy shop claim, its last page: the review time told follows the claim's proof type, the
 * texts are shown once the icon's animation has run, and "完成" closes the page.
 */
@RunWith(RobolectricTestRunner::class)
class ShopClaimAutherCompleteActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun open(type: Int?) = Robolectric.buildActivity(ShopClaimAutherCompleteActivity::class.java,
        Intent(app, ShopClaimAutherCompleteActivity::class.java).apply { if (type != null) putExtra("authertype", type) }).setup().get()

    @Test
    fun theReviewTimeFollowsTheProofTypeAndSubmitCloses() {
        val screen = open(1)
        val description = screen.findViewById<TextView>(R.id.shopclaim_text)
        assertEquals(app.getString(R.string.ShopClaimAuther_information_3d), description.text.toString())
        // Advancing 640 ms runs the icon's animation to its end, after which the description and
        // the 恭喜 view are shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(640))
        assertEquals(View.VISIBLE, description.visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.shopclaim_gongxi).visibility)

        // The other two pages are asserted right after setup, since the text is set before the
        // animation runs.
        assertEquals(app.getString(R.string.ShopClaimAuther_information_24), open(null).findViewById<TextView>(R.id.shopclaim_text).text.toString())
        assertEquals(app.getString(R.string.ShopClaimAuther_information_10d), open(2).findViewById<TextView>(R.id.shopclaim_text).text.toString())

        screen.findViewById<View>(R.id.submit).performClick()
        // isFinishing is true once finish() has been called, so the submit click closes the page.
        assertTrue(screen.isFinishing)
    }
}
