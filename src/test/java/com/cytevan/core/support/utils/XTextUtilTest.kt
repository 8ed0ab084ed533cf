/*
 * Checks XTextUtil's text helpers: empty checks and fallbacks, joining, region placeholders, the
 * recommend-label swap and keyword colouring. The swap follows a boolean that the test writes
 * through XSharePreferencesUtil. That boolean is why AppContextHelper is initialised before each
 * test. The colour test traces where each keyword occurrence starts.
 */
package com.cytevan.core.support.utils

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.support.utils.helper.AppContextHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The text rules the models, lists and forms rest on. */
@RunWith(RobolectricTestRunner::class)
class XTextUtilTest {

    @Before
    fun primeAppContext() {
        AppContextHelper.init(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun emptyChecksAndFallbacks() {
        assertTrue(XTextUtil.isEmpty(null as CharSequence?))
        assertTrue(XTextUtil.isEmpty(""))
        // A single space is not empty: only null and "" count.
        assertFalse(XTextUtil.isEmpty(" "))
        // the model getters: a null field reads as the fallback
        assertEquals("", XTextUtil.isEmpty(null, ""))
        assertEquals("x", XTextUtil.isEmpty("x", ""))
        // The first argument that is neither null nor "" is returned, which here is "b"; when no
        // argument qualifies, the result is "".
        assertEquals("b", XTextUtil.findNotEmptyString("", null, "b", "c"))
        assertEquals("", XTextUtil.findNotEmptyString("", null))
    }

    @Test
    fun spliceJoinsTheFilledItems() {
        // Empty items are skipped, so no separator is doubled; a null list gives "".
        assertEquals("美甲、美睫", XTextUtil.splice(listOf("美甲", "", "美睫"), "、"))
        assertEquals("", XTextUtil.splice(null as List<String>?, "、"))
    }

    @Test
    fun regionPickerPlaceholdersAreDropped() {
        // The "不限" placeholder is dropped together with the space before it, while a real district
        // is kept.
        assertEquals("杭州市", XTextUtil.replaceChinaRegionUnlimitedAreaFied("杭州市 不限"))
        assertEquals("杭州市 西湖区", XTextUtil.replaceChinaRegionUnlimitedAreaFied("杭州市 西湖区"))
        // Both placeholders are removed, and only the space between them is left.
        assertEquals(" ", XTextUtil.replaceChinaRegionUnlimitedAreaFied("请选择 暂不知道"))
        assertEquals("", XTextUtil.replaceChinaRegionUnlimitedAreaFied(null))
    }

    @Test
    fun recommendLabelsFollowTheSettingsSwitch() {
        // With the key removed, the switch is in its default state and the label is unchanged.
        XSharePreferencesUtil.remove("PreferenceKey_ShowRecommend")
        assertEquals("推荐", XTextUtil.replaceRecommend("推荐"))
        // the settings screen's "close personalised recommendation" switch
        XSharePreferencesUtil.putBoolean("PreferenceKey_ShowRecommend", false)
        // Once the switch is stored as false, "推荐" becomes "精选", even inside a longer label.
        assertEquals("精选", XTextUtil.replaceRecommend("推荐"))
        assertEquals("精选排序", XTextUtil.replaceRecommend("推荐排序"))
    }

    @Test
    fun everyKeywordOccurrenceIsColoured() {
        // The text indexes as 查0 看1 全2 部3 '1'4 '2'5 张6 '"'7, so the first "gel" starts at 8; then
        // '"'11 美12 图13 and the space at 14, so the second starts at 15.
        val text = XTextUtil.convertKeywordColorSpan("查看全部12张\"gel\"美图 gel", "gel", android.R.color.holo_red_dark) as Spanned
        val spans = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
        assertEquals(listOf(8, 15), spans.map { text.getSpanStart(it) }.sorted())
        // A null text gives an empty result rather than failing.
        assertEquals("", XTextUtil.convertKeywordColorSpan(null, "gel", android.R.color.holo_red_dark).toString())
    }
}
