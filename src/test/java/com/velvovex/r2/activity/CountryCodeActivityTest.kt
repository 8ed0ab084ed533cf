/*
 * Robolectric test that starts CountryCodeActivity, waits for its list adapter to arrive and lays
 * the list out by hand so every row gets a view holder. It then reads each row's texts and taps
 * one row. texts flattens a row's TextView texts depth-first, so a header row reads as one letter
 * and a country row reads as name then code.
 */
package com.velvovex.r2.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.support.v7.widget.RecyclerView
import com.velvovex.r2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The country-code picker of the shop-management login: the app's country list (asset
 * dwt_countryCode.json) grouped by first letter through the data-binding rows, and the tapped
 * country handed back to the login page.
 */
@RunWith(RobolectricTestRunner::class)
class CountryCodeActivityTest {

    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else emptyList()

    @Test
    fun listsCountriesUnderTheirLettersAndReturnsTheTappedOne() {
        val controller = Robolectric.buildActivity(CountryCodeActivity::class.java).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.id_recyclerview)
        val deadline = System.currentTimeMillis() + 10_000
        // The adapter is set after setup returns, so the test sleeps and idles the main looper
        // until the adapter appears or 10 s pass.
        while (list.adapter == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Without a measured size the list lays out no rows. A height of 4000 pixels leaves room
        // for every row, which the !! below needs, because rows that are not laid out have no view
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        shadowOf(Looper.getMainLooper()).idle()

        val rows = (0 until list.adapter!!.itemCount).map { texts(list.findViewHolderForAdapterPosition(it)!!.itemView) }
        // a letter header opens each group: A, Australia, C, Canada, China, F, France, ...
        assertEquals(listOf("A"), rows[0])
        assertEquals(listOf("澳大利亚", "+61"), rows[1])
        assertEquals(listOf("C"), rows[2])
        assertEquals(listOf("加拿大", "+1"), rows[3])
        assertEquals(listOf("中国", "+86"), rows[4])

        // Position 4 is 中国. Tapping it finishes the page with RESULT_OK and a result intent that
        // parseResultIntent reads back.
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val chosen = CountryCodeActivity.parseResultIntent(shadowOf(activity).resultIntent)
        assertEquals("+86", chosen.countryCode)
        assertEquals("中国", chosen.chinese)
    }
}
