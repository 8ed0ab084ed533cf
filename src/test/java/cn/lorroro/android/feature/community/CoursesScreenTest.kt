/*
 * Covers the tutorial segment of the Community tab and the certificate record lookup opened by a
 * deep link. The tutorial test answers every course call and checks that the collections request
 * carries the stored token as a bearer header. It then waits for the series and study-club
 * content, opens collection k1 and lesson l1, and taps favorite. A second test answers the
 * collections with an empty body and expects the retry text. The lookup test walks through phone
 * entry, the SMS code and verification, checking both request bodies.
 */
package cn.lorroro.android.feature.community

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.lorroro.android.LocalGateway
import cn.lorroro.android.MainActivity
import cn.lorroro.android.core.network.SessionStore
import cn.lorroro.android.core.network.SoftwareAndroidKeyStore
import cn.lorroro.android.core.privacy.AnalyticsConsentStore
import cn.lorroro.android.createMainThreadEffectsComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** 教程 in the Compose app: the courses' home, a lesson, and the CPMA record lookup, against the local server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoursesScreenTest {
    @get:Rule
    val compose = createMainThreadEffectsComposeRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Each test starts from a reset server with consent accepted; only the tutorial test stores a
     * token.
     */
    @Before
    fun start() {
        SoftwareAndroidKeyStore.install()
        LocalGateway.reset()
        AnalyticsConsentStore(app).accept()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Polls for up to 10 seconds until at least one node carries the tag.
     */
    private fun waitForTag(tag: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun tutorialEntryShowsTheCourseSectionsAndALessonOpens() {
        // The token stored here is expected back as Bearer tok in the collections request's
        // Authorization header.
        SessionStore(app).customerToken = "tok"
        // The feed gets an empty answer, as in the other Community tab tests, since the tab is
        // opened before the segment is switched.
        LocalGateway.answer("GET", "community/feed", """{"data":{"items":[]}}""")
        LocalGateway.answer("GET", "community/course-categories", """{"data":{"items":[{"id":"c1","title":"法式"}]}}""")
        // Collection k1 holds two lessons, and only l1 is marked playable and has a teacher; l1 is
        // the lesson the test opens.
        LocalGateway.answer(
            "GET", "community/course-collections",
            """{"data":{"items":[{"id":"k1","title":"猫眼入门","lessonCountText":"2 节课","lessons":[""" +
                """{"id":"l1","title":"打底","teacherName":"林老师","canPlay":true},{"id":"l2","title":"上色"}]}]}}""",
        )
        LocalGateway.answer("GET", "community/course-series", """{"data":{"items":[{"id":"s1","title":"法式系列课"}]}}""")
        LocalGateway.answer("GET", "community/course-study-club", """{"data":{"helpItems":[{"id":"h1","title":"甲片翘起怎么办"}]}}""")
        LocalGateway.answer("GET", "community/course-lessons/l1/play", """{"data":{"lessonId":"l1","videoUrl":"https://cdn.example/l1.mp4","expiresAt":4102444800}}""")
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
            compose.onNodeWithTag("main-tab-Community").performClick()
            // Segments are tagged by their label, so this tag selects the tutorial segment.
            compose.onNodeWithTag("segment-教程").performClick()
            waitForText("猫眼入门")
            assertEquals("Bearer tok", LocalGateway.request("GET", "community/course-collections").getHeader("Authorization"))
            // The series and the study club arrive beside the collections.
            waitForTag("course-series-s1")
            waitForText("甲片翘起怎么办")
            // Tapping the collection brings up its lessons, so l1 is waited for before it is
            // tapped.
            compose.onNodeWithTag("course-collection-k1").performClick()
            waitForTag("course-lesson-l1")
            compose.onNodeWithTag("course-lesson-l1").performClick()
            waitForTag("course-lesson")
            LocalGateway.request("GET", "community/course-lessons/l1/play")
            // The favorite control sits lower in the lesson screen and is scrolled into view
            // before the tap. The test then waits for the message saying the favorite is still
            // being confirmed.
            compose.onNodeWithTag("course-lesson").performScrollToNode(hasText("收藏"))
            compose.onNode(hasText("收藏")).performClick()
            waitForText("课程收藏正在确认，请稍后再试")
        }
    }

    @Test
    fun collectionsAnsweredWithoutDataShowTheRetry() {
        LocalGateway.answer("GET", "community/feed", """{"data":{"items":[]}}""")
        // An empty body for the collections call, with no error status, is the case expected to
        // bring up the retry text.
        LocalGateway.answer("GET", "community/course-collections", "")
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
            compose.onNodeWithTag("main-tab-Community").performClick()
            compose.onNodeWithTag("segment-教程").performClick()
            waitForText("课程暂时没有加载出来，点这里重试")
        }
    }

    @Test
    fun certificationLookupSendsTheSmsCodeAndShowsTheRecords() {
        LocalGateway.answer(
            "POST", "cpma/mine/sms-code",
            """{"data":{"ok":true,"provider":"sms","expiresInSeconds":300,"retryAfterSeconds":60,"nextAvailableAt":"2026-01-01T00:01:00Z"}}""",
        )
        LocalGateway.answer(
            "POST", "cpma/mine/verify",
            """{"data":{"phone":"13800001111","accessToken":"a","expiresInSeconds":600,"records":{"certificates":[{"id":7,"qualificationTypeName":"美甲师","certificateNo":"CPMA-007"}]}}}""",
        )
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("lorroro://courses/cpma")).setClassName(app, MainActivity::class.java.name)
        ActivityScenario.launch<MainActivity>(link).use {
            // The deep link opens the lookup page; this tap switches it to the SMS lookup before
            // any number is typed.
            compose.onNodeWithTag("cpma-self-sms-lookup").performClick()
            waitForTag("legacy-cpma-send-code")
            // No number yet: the code cannot be asked for.
            compose.onNodeWithTag("legacy-cpma-send-code").assertIsNotEnabled()
            compose.onNodeWithTag("legacy-cpma-phone-input").performTextReplacement("13800001111")
            compose.onNodeWithTag("legacy-cpma-send-code").performClick()
            waitForText("验证码已发送，请查看短信")
            // The phone typed above must appear in the code request body.
            assertTrue(LocalGateway.request("POST", "cpma/mine/sms-code").body.readUtf8().contains("\"phone\":\"13800001111\""))
            compose.onNodeWithTag("legacy-cpma-code-input").performTextReplacement("123456")
            compose.onNodeWithTag("legacy-cpma-verify-submit").performClick()
            // The verify answer holds one certificate, so the count text reads 1, and its row is
            // tagged with id 7.
            waitForText("已找到 1 条CPMA记录")
            compose.onNodeWithTag("cpma-self-certificate-7").assertExists()
            // The typed code goes out as smsCode in the verify request.
            val verify = LocalGateway.request("POST", "cpma/mine/verify").body.readUtf8()
            assertTrue(verify, verify.contains("\"smsCode\":\"123456\""))
        }
    }
}
