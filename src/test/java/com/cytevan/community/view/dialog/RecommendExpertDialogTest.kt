/*
 * Shows the recommended-experts dialog on a plain FragmentActivity against a local server with no
 * answer for any path, and counts the requests made to /v3/users.json. After the first list
 * request the loading mask must be gone, and a tap on 换一批 must make exactly one more request.
 */
package com.cytevan.community.view.dialog

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.cytevan.community.R
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The recommended-experts dialog against a local server that fails its list: the loading mask goes and 换一批 asks again. */
@RunWith(RobolectricTestRunner::class)
class RecommendExpertDialogTest {

    @get:Rule
    val api = LocalApiServer { _, _ -> null }

    /**
     * Counts log entries that hit the users list whatever their query, so a request's parameters
     * do not affect the count.
     */
    private fun listRequests() = api.requests.count { it.contains("/v3/users.json") }

    @Test
    fun aFailedListHidesTheLoadingAndLetsTheRefreshAskAgain() {
        AppContextHelper.init(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = RecommendExpertDialog("推荐关注", activity)
        dialog.show()
        val loading = dialog.findViewById<View>(R.id.layoutLoading)
        // Both conditions are awaited, so the mask is checked only after the first request has
        // been made.
        waitFor { listRequests() == 1 && loading.visibility == View.GONE }
        assertEquals(View.GONE, loading.visibility)

        dialog.findViewById<View>(R.id.tvRefresh).performClick()
        waitFor { listRequests() == 2 }
        assertEquals(2, listRequests())
    }
}
