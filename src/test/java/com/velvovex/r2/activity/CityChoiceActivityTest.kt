package com.velvovex.r2.activity

import android.app.Activity
import com.velvovex.r2.R
import com.velvovex.r2.bean.CityChoiceIdBean
import com.wheel.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The shop-management city picker (opened by the JS bridge's location call): the province, city and
 * area wheels filled from raw/citychoice, a province or city turn refilling the wheels below it, and
 * the chosen place handed back as text and ids.
 */
@RunWith(RobolectricTestRunner::class)
class CityChoiceActivityTest {

    @Test
    fun turningTheWheelsRefillsTheLowerOnesAndReturnsTheChosenPlace() {
        val activity = Robolectric.buildActivity(CityChoiceActivity::class.java).setup().get()
        val province = activity.findViewById<WheelView>(R.id.citychoice_layout_provience)
        val city = activity.findViewById<WheelView>(R.id.citychoice_layout_city)
        val area = activity.findViewById<WheelView>(R.id.citychoice_layout_area)
        assertEquals(4, province.viewAdapter.itemsCount)

        // Beijing's single city and four areas first; Guangdong has two cities
        city.currentItem = 0
        assertEquals(4, area.viewAdapter.itemsCount)
        province.currentItem = 2
        assertEquals(2, city.viewAdapter.itemsCount)
        city.currentItem = 1
        area.currentItem = 1

        activity.findViewById<android.view.View>(R.id.citychoice_layout_ensure).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals("广东省深圳市福田区", result.getStringExtra(CityChoiceActivity.RESULT))
        val ids = result.getParcelableExtra<CityChoiceIdBean>(CityChoiceActivity.RESULTBEAN)!!
        assertEquals(440000, ids.stateId)
        assertEquals(440300, ids.cityId)
        assertEquals(440304, ids.areaId)
        assertEquals("福田区", ids.areaName)
    }
}
