package com.cytevan.testing

import android.os.Environment
import android.os.SystemClock
import com.cytevan.core.support.Config
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowEnvironment

/**
 * Test set-up, not a test (META-INF/services names it to Robolectric): runs before each test, and
 * before the launcher, ahead of the application.
 *
 * - The clock: Robolectric starts SystemClock near 0 for every test, where a device that starts the
 *   app has long been up, and XUtil.isFastClick would take the first tap of a run for a repeat of a
 *   tap at 0. Each test starts at a device-like uptime, a day, plus an hour for each test before it
 *   in the run, so that the clock never goes back from one test to the next (the app keeps its last
 *   tap time in a static field for the whole run).
 * - The main app's API host: [LocalApi]'s address on this machine, for all that the app builds with
 *   it (RetrofitUtil reads it once, unless a host was saved), and the Baidu LBS cloud's geosearch API
 *   ("baidu.geosearchUrl") under it.
 * - Shared storage is mounted, as on a device (Robolectric's default is "removed").
 */
class DeviceHost : TestEnvironmentLifecyclePlugin {

    override fun onSetupApplicationState() {
        SystemClock.setCurrentTimeMillis(DAY + HOUR * tests++)
        Config.API_HOST = LocalApi.baseUrl
        System.setProperty("baidu.geosearchUrl", LocalApi.baseUrl + "/geosearch/v3/")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    private companion object {
        const val HOUR = 60 * 60 * 1000L
        const val DAY = 24 * HOUR
        var tests = 0
    }
}
