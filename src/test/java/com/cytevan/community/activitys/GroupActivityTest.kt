/*
 * Opens GroupActivity directly with a groupID extra, against a server that answers every path with
 * the 20101 no-data error. The page therefore never has content, and only the create button's own
 * behaviour is exercised.
 */
package com.cytevan.community.activitys

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.cytevan.community.R
import com.cytevan.testing.LocalApiServer
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A group's page: a first tap on create shows the hint popup.
 */
@RunWith(RobolectricTestRunner::class)
class GroupActivityTest {

    @get:Rule
    val api = LocalApiServer { _, _ -> """{"error_code":20101,"error_description":"没有数据"}""" }

    @Test
    fun aFirstTapOnCreateShowsTheHintPopup() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), GroupActivity::class.java).putExtra("groupID", "g1")
        val page = Robolectric.buildActivity(GroupActivity::class.java, intent).setup().get()
        page.findViewById<View>(R.id.ivCreateTopic).performClick()
        // Robolectric's shadow application keeps the most recent PopupWindow. The ?. call turns a
        // missing popup into a failed assertion instead of an exception.
        assertTrue(shadowOf(page.application).latestPopupWindow?.isShowing == true)
    }
}
