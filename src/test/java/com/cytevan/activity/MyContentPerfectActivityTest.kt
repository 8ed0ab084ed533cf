/*
 * Walks MyContentPerfectActivity through its wizard by clicking the screen's views and advancing
 * the main looper's clock between steps, so delayed UI work runs. It then checks the cover flow's
 * texts, the activity started after 完成, and the query of the profile request. The rule's handler
 * records the user_profile_set request in sent on the server's thread. The test reads it only
 * after the started activity appears, which comes from the answer to that request.
 */
package com.cytevan.activity

import android.os.Looper
import android.view.View
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The legacy profile wizard: gender, birthday, then the hobby (身份) step shows its choices in the
 * cover flow, and 完成 sends the profile and opens the claim.
 */
@RunWith(RobolectricTestRunner::class)
class MyContentPerfectActivityTest {

    /**
     * Volatile because the local server writes it on its own thread while the test thread reads
     * it.
     */
    @Volatile private var sent: RecordedRequest? = null

    @get:Rule
    val api = LocalApiServer { path, request ->
        if (request.requestUrl!!.queryParameter("method") == "user_profile_set") sent = request
        // The user_profile_set request is recorded whatever its path. Only /api/60 gets this
        // success body, with uid u21.
        if (path == "/api/60") """{"result_code":0,"data":{"result":{"status":1,"msg":"","data":{"uid":"u21"}}}}""" else null
    }

    @Test
    fun theWizardPassesItsHobbyStepAndSendsTheProfile() {
        val screen = Robolectric.buildActivity(MyContentPerfectActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // Three seconds of main-looper time let the screen's delayed start-up work run before the
        // first click.
        looper.idleFor(Duration.ofSeconds(3))
        screen.findViewById<View>(R.id.second_aimihead).performClick()
        looper.idleFor(Duration.ofSeconds(1))
        screen.findViewById<View>(R.id.next).performClick()
        looper.idleFor(Duration.ofSeconds(2))
        // The later checks tie this step to the result: ClaimName 美甲师 and identity 3 in the sent
        // query, with gender 0.
        assertTrue(texts(screen.findViewById(R.id.fourfancyCoverFlow)).containsAll(listOf("美甲店店主", "美甲师")))

        screen.findViewById<View>(R.id.next).performClick()
        // the profile goes out on a thread; its answer starts the claim 333 ms later
        waitFor { looper.idleFor(Duration.ofMillis(50)); shadowOf(screen).peekNextStartedActivity() != null }
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(MyContentPerfectClaimActivity::class.java.name, opened.component!!.className)
        assertEquals("美甲师", opened.getStringExtra("ClaimName"))
        val url = sent!!.requestUrl!!
        assertEquals(listOf("0", "3"), listOf(url.queryParameter("gender"), url.queryParameter("identity")))
    }
}
