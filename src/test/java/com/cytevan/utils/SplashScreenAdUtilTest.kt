/*
 * Each test writes the splash-ad entries straight into the application's CacheManager under the
 * keys "FunctionAdvertising", "BusinessAdvertising2.0" and their "CacheImage" companions, then
 * asks SplashScreenAdUtil.getInstance() for the ad and checks its id, type and route. The first
 * test writes all four keys itself and the second writes three and removes the fourth, so neither
 * depends on what the other left behind in the shared cache.
 */
package com.cytevan.utils

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.cytevan.core.business_center.manager.CacheManager
import com.cytevan.core.business_center.models.AdvertisingModel
import com.cytevan.core.business_center.models.BannerModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start's splash ad: a cached business ad in its display period first, else the cached
 * function banner whose image is stored, else none.
 */
@RunWith(RobolectricTestRunner::class)
class SplashScreenAdUtilTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val cache = CacheManager.get(context)

    /**
     * Builds a banner whose start and end are in seconds, matching the tests' clock of
     * currentTimeMillis() / 1000; the function banners are given 0 and 0 for both.
     */
    private fun banner(id: String, image: String, start: Long, end: Long) = BannerModel().apply {
        banner_id = id; this.image = image; app_route = "lorroro://mall_index"; start_time = start; end_time = end
    }

    @Test
    fun theBusinessAdInItsPeriodComesFirstThenTheStoredFunctionBanner() {
        // With now = T, the business banner's period T - 60 to T + 3600 holds the present, so the
        // business ad qualifies.
        val now = System.currentTimeMillis() / 1000
        cache.put("FunctionAdvertising", arrayListOf(banner("f1", "http://img.test/f1.png", 0, 0)))
        // The stored function image equals f1's own image address, which is what lets f1 be chosen
        // once the business ad drops out.
        cache.put("FunctionAdvertisingCacheImage", arrayOf("http://img.test/f1.png"))
        cache.put("BusinessAdvertising2.0", AdvertisingModel().apply { banners = listOf(banner("b1", "http://img.test/b1.png", now - 60, now + 3600)) })
        cache.put("BusinessAdvertising2.0CacheImage", "http://img.test/b1.png")

        val business = SplashScreenAdUtil.getInstance().getAdvertising(context)
        assertEquals("b1", business.id)
        // Type 1 is what the business ad comes back as; the function banner below comes back as
        // type 2.
        assertEquals(1, business.type)

        // the business ad's period is over: the function banner with its stored image shows
        cache.put("BusinessAdvertising2.0", AdvertisingModel().apply { banners = listOf(banner("b1", "http://img.test/b1.png", now - 3600, now - 60)) })
        // The period T - 3600 to T - 60 ended a minute ago, so the lookup falls through to f1,
        // whose image is still stored.
        val function = SplashScreenAdUtil.getInstance().getAdvertising(context)
        assertEquals("f1", function.id)
        assertEquals(2, function.type)
        assertEquals("lorroro://mall_index", function.appRoute)
    }

    @Test
    fun noAdWhileTheImagesAreNotStored() {
        val now = System.currentTimeMillis() / 1000
        cache.put("FunctionAdvertising", arrayListOf(banner("f1", "http://img.test/f1.png", 0, 0)))
        // Neither source qualifies: the function image entry is gone, and the stored business
        // image ("other.png") is not b1's image, so getAdvertising returns null even though b1 is
        // in its period.
        cache.remove("FunctionAdvertisingCacheImage")
        cache.put("BusinessAdvertising2.0", AdvertisingModel().apply { banners = listOf(banner("b1", "http://img.test/b1.png", now - 60, now + 3600)) })
        cache.put("BusinessAdvertising2.0CacheImage", "http://img.test/other.png")

        assertNull(SplashScreenAdUtil.getInstance().getAdvertising(context))
    }
}
