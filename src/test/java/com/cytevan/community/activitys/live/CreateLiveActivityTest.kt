/*
 * Drives the create-live page end to end against a local server. A cover PNG is written to the
 * cache, picked through the upload dialog's second item and handed back to the page as the
 * picker's result, and the page's one editable field gets the title. Once submit is enabled, its
 * tap posts the room. The server handler keeps the room request's body in roomForm, which the test
 * URL-decodes to find the cover code from the image upload and the typed title. It then checks
 * that the next started activity is the host's room, carrying the returned room id.
 */
package com.cytevan.community.activitys.live

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.cytevan.community.R
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import java.io.File
import java.net.URLDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Starting a live: with a cover picked from the album (uploaded to a local server for its code) and
 * the title typed in the page's one title field, 提交 posts the room and opens the host's room.
 */
@RunWith(RobolectricTestRunner::class)
class CreateLiveActivityTest {

    /**
     * Body of the last POST to the rooms endpoint, set by the server handler and read only after
     * submit; if the room is never posted it stays empty and the form check fails.
     */
    private var roomForm = ""

    /**
     * The image upload answers with code cover-7, which must come back in the room form, and the
     * rooms call answers room_id 7, which must reach the host page's intent.
     */
    @get:Rule
    val api = LocalApiServer { path, request ->
        when {
            path.endsWith("/images.json") -> """{"error_code":0,"data":{"code":"cover-7"}}"""
            path.endsWith("/live/rooms.json") -> {
                // Read inside the handler and kept, since the test looks at the form only after
                // submit.
                roomForm = request.body.readUtf8()
                """{"error_code":0,"data":{"room_id":"7"}}"""
            }
            else -> null
        }
    }

    @Test
    fun theTypedTitleAndAnUploadedCoverPostTheRoom() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val cover = File(app.cacheDir, "cover.png")
        // A real 80x60 PNG, so the picked path points at readable image data; use closes the
        // stream before the path is handed to the page.
        cover.outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val controller = Robolectric.buildActivity(CreateLiveActivity::class.java).setup()
        val activity = controller.get()

        activity.findViewById<View>(R.id.tv_createlive_uploadimage).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // The picker was started for a result, and its own intent is passed back below so
        // receiveResult matches that pending request.
        val picker = shadowOf(activity).nextStartedActivityForResult
        // Cleared so the next started activity checked later is the one opened after submit.
        shadowOf(app).clearNextStartedActivities()
        // The picker's reply: a files list holding only the cover's path.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("files", arrayListOf(cover.path)))
        // the page's one title field, where the host types
        val titles = activity.window.decorView.getFocusables(View.FOCUS_FORWARD).filterIsInstance<EditText>()
        assertEquals(1, titles.size)
        titles[0].setText("春季新款")
        val submit = activity.findViewById<View>(R.id.tv_createlive_submit)
        // A tap on a disabled submit would do nothing, so the test waits for it to enable first.
        waitFor { submit.isEnabled }
        submit.performClick()
        // The post runs asynchronously; a started activity is the sign it has finished.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }

        // The form body is URL-encoded, so it is decoded before looking for the Chinese title and
        // the cover code.
        val form = URLDecoder.decode(roomForm, "UTF-8")
        assertTrue(api.requests.toString() + "\n" + form, form.contains("cover=cover-7") && form.contains("title=春季新款"))
        val room = shadowOf(app).nextStartedActivity
        assertEquals(LiveHostActivity::class.java.name, room.component!!.className)
        assertEquals("7", room.getStringExtra("liveRoomID"))
        // Tears the page down so its work ends inside this test.
        controller.pause().stop().destroy()
    }
}
