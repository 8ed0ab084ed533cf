package com.cytevan.activity.search

import android.app.Application
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.cytevan.activity.R
import com.cytevan.core.business_center.widgets.AutoWrapLayout
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.utils.SdkManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The main tabs' search page: Enter on a typed keyword opens the integrated results for it, the
 * keyword then shows in the history when the page is back, and the clear dialog empties it.
 */
@RunWith(RobolectricTestRunner::class)
class MainSearchActivityTest {

    @Before
    fun setUp() {
        AppContextHelper.init(ApplicationProvider.getApplicationContext<Application>())
        // what the start screen runs before any other screen: the analytics the pages report to
        SdkManager.initSdkInFirstActivity()
    }

    @Test
    fun aTypedKeywordOpensItsResultsAndStaysInTheHistoryUntilCleared() {
        val controller = Robolectric.buildActivity(MainSearchActivity::class.java).setup()
        val page = controller.get()
        val history = page.findViewById<AutoWrapLayout>(R.id.awl_search_history)
        assertEquals(View.GONE, history.visibility)

        val input = page.findViewById<EditText>(R.id.et_search)
        input.setText("甲油胶")
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        val next = shadowOf(page).nextStartedActivity
        assertEquals(IntegratedSearchResultActivity::class.java.name, next.component!!.className)
        assertEquals("甲油胶", next.getStringExtra(IntegratedSearchResultActivity.KEY_WORD_EXTRA))
        // one search, one start
        assertEquals(null, shadowOf(page).nextStartedActivity)

        controller.pause().resume()
        assertEquals(View.VISIBLE, history.visibility)
        assertEquals(listOf("甲油胶"), (0 until history.childCount).map { (history.getChildAt(it) as TextView).text.toString() })

        page.findViewById<View>(R.id.tv_clear_all_history).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // the dialog's items are 确认 and 取消
        dialog.listView.performItemClick(null, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, history.visibility)
        controller.pause().resume()
        assertEquals(View.GONE, history.visibility)
    }
}
