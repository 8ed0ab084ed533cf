/*
 * Checks that XSharePreferencesUtil reads and writes a single store, whether a call passes a
 * Context or leans on AppContextHelper, and that typed puts come back with their type from typed
 * and generic getters. Robolectric gives each test a fresh application, so every key starts
 * absent. The privacy-consent flag and the device id are covered too; the device id is created on
 * the first ask and repeated after that.
 */
package com.cytevan.core.support.utils

import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.support.utils.helper.AppContextHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** One app-wide preference file, whichever way a value is written and read. */
@RunWith(RobolectricTestRunner::class)
class XSharePreferencesUtilTest {

    /**
     * This is a getter, so each use returns the current test's application rather than one
     * captured when the instance was built.
     */
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun primeAppContext() {
        // The calls without a context go through AppContextHelper, so it is initialised before
        // every test body.
        AppContextHelper.init(context)
    }

    @Test
    fun valuesWrittenWithAContextAreReadWithout() {
        // the job module remembers the city a user picked
        assertFalse(XSharePreferencesUtil.contains(context, "JobModule:LastSelectedCity"))
        // The value is written with a context and read back on the next lines without one, which
        // shows both go to the same store.
        XSharePreferencesUtil.put(context, "JobModule:LastSelectedCity", "杭州")
        assertTrue(XSharePreferencesUtil.contains(context, "JobModule:LastSelectedCity"))
        assertEquals("杭州", XSharePreferencesUtil.getString("JobModule:LastSelectedCity", ""))
        XSharePreferencesUtil.remove("JobModule:LastSelectedCity")
        // After remove, the default comes back.
        assertEquals("", XSharePreferencesUtil.getString("JobModule:LastSelectedCity", ""))
    }

    @Test
    fun typedValuesKeepTheirType() {
        XSharePreferencesUtil.put("SHOW_CREATE_TOPIC", false)
        // The stored false wins over the default true for both the typed getter and the generic
        // one.
        assertFalse(XSharePreferencesUtil.getBoolean("SHOW_CREATE_TOPIC", true))
        assertEquals(false, XSharePreferencesUtil.get("SHOW_CREATE_TOPIC", true))
        XSharePreferencesUtil.putLong("JobModule:LastRefreshResumeTime", 1_700_000_000L)
        assertEquals(1_700_000_000L, XSharePreferencesUtil.getLong("JobModule:LastRefreshResumeTime", 0))
        XSharePreferencesUtil.putInteger("PreferenceKey_OpusDetailClickCloseRecommendTimes", 2)
        // The Int default 0 fixes the generic get to Int, and it returns the stored 2.
        assertEquals(2, XSharePreferencesUtil.get("PreferenceKey_OpusDetailClickCloseRecommendTimes", 0))
        // a key never written gives the default, typed like it
        assertEquals("", XSharePreferencesUtil.get("GUIDE_BOX_TIPS_KEY", ""))
    }

    @Test
    fun privacyConsentAndDeviceIdAreKept() {
        // Before any write, consent reads false.
        assertFalse(XSharePreferencesUtil.isConfirmedPrivacyPolicy())
        // the key the privacy policy dialog writes on "agree"
        XSharePreferencesUtil.putBoolean("KEY_PRIVACY_POLICY_8.1.7", true)
        assertTrue(XSharePreferencesUtil.isConfirmedPrivacyPolicy())

        // The first call creates a non-empty id, and the second returns the same one.
        val deviceId = XSharePreferencesUtil.getDeviceId()
        assertTrue(deviceId.isNotEmpty())
        assertEquals(deviceId, XSharePreferencesUtil.getDeviceId())
    }
}
