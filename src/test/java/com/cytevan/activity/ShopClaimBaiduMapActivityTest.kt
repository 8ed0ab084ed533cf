package com.cytevan.activity

import android.app.Application
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.baidu.mapapi.map.MapView
import com.cytevan.testing.LocalApiServer
import com.cytevan.util.MapLocationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.util.Locale

/**
 * The legacy shop claim's map, opened as the claim form opens it (the place in millionths of a
 * degree): a tap moves the shop to the point under the finger, and 提交 hands the form the device
 * geocoder's address for that point.
 */
@RunWith(RobolectricTestRunner::class)
class ShopClaimBaiduMapActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aTapOffCentrePicksTheAddressOfTheTappedPoint() {
        val screen = Robolectric.buildActivity(ShopClaimBaiduMapActivity::class.java,
            Intent(app, ShopClaimBaiduMapActivity::class.java).putExtra("lat", 31230000).putExtra("lon", 121470000)).setup().get()
        // the geocoder knows the address only from now on: the centre's lookup at the start found none
        val search = ReflectionHelpers.getField<Any>(MapLocationManager.getInstance(), "search")
        shadowOf(ReflectionHelpers.getField<Geocoder>(search, "geocoder")).setFromLocation(listOf(Address(Locale.CHINA).apply { setAddressLine(0, "上海市黄浦区福州路2号") }))
        val map = screen.findViewById<MapView>(R.id.bmapView)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { map.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, map.width * 0.75f, map.height * 0.75f, 0)) }
        LocalApiServer.waitFor { screen.addressBuffer.isNotEmpty() }

        screen.findViewById<View>(R.id.submit).performClick()
        val result = shadowOf(screen).resultIntent
        assertEquals("上海市黄浦区福州路2号", result.getStringExtra("addr"))
        // right of and below the centre: further east, further south
        assertTrue(result.getIntExtra("lon", 0) > 121470000)
        assertTrue(result.getIntExtra("lat", 0) in 1 until 31230000)
    }
}
