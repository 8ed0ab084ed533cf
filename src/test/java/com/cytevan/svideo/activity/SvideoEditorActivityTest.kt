/*
 * Starts SvideoEditorActivity with album clips backed by small files, then checks what it builds.
 * The first test reads the clip list, the summed length, the per-clip project JSON files the
 * activity leaves in the cache directory, and the play view's height. The second test swaps each
 * clip's editor for a proxy and checks that switching between clips plays, pauses and resumes the
 * first one.
 */
package com.cytevan.svideo.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.aliyun.qupai.editor.AliyunIEditor
import com.cytevan.core.business_center.activity.photo_picker.util.MediaInfoModel
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.svideo.R
import com.cytevan.testing.LocalApiServer
import java.io.File
import java.lang.reflect.Proxy
import kotlin.math.roundToInt
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The short-video editor's start-up: the album's clips come in as MediaInfoModels, each gets its
 * editor project (the clip's range and the 720x1280 output), the list shows the clips and their
 * total length, and the play view takes the output's shape at full width.
 */
@RunWith(RobolectricTestRunner::class)
class SvideoEditorActivityTest {

    /**
     * Builds a video MediaInfoModel backed by a 16-byte file in dir. Start and duration are in
     * milliseconds, as 2000 shows as 00:00:02 below.
     */
    private fun clip(dir: File, name: String, start: Long, duration: Int) = MediaInfoModel().apply {
        filePath = File(dir, name).apply { writeBytes(ByteArray(16)) }.absolutePath
        startTime = start
        this.duration = duration
        type = MediaInfoModel.TYPE_VIDEO
    }

    @Test
    fun startsWithOneProjectPerClipAndShowsTheirLength() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        // a.mp4 starts 1000 ms in and lasts 2000 ms; b.mp4 starts at 0 and lasts 1500 ms.
        val clips = arrayListOf(clip(app.filesDir, "a.mp4", 1000, 2000), clip(app.filesDir, "b.mp4", 0, 1500))
        val intent = Intent(app, SvideoEditorActivity::class.java)
            .putParcelableArrayListExtra(SvideoEditorActivity.KEY_PATHS, clips)

        val controller = Robolectric.buildActivity(SvideoEditorActivity::class.java, intent).setup()
        val activity = controller.get()
        val total = activity.findViewById<TextView>(R.id.tvAllSelectedDuration)
        val end = System.currentTimeMillis() + 10_000
        // The total text is set asynchronously, and empty text means it has not arrived yet.
        while (total.text.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // 2000 + 1500 = 3500 ms, shown as 3.5s.
        assertEquals("3.5s", total.text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.rvSelectedVideo)
        list.measure(0, 0)
        // Measuring and laying out gives the RecyclerView its view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.layout(0, 0, 1080, 200)
        assertEquals(2, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The first clip's own 2000 ms, shown as hours, minutes and seconds.
        assertEquals("00:00:02", first.findViewById<TextView>(R.id.tvDuration).text.toString())

        // One JSON file per clip, found by its name prefix in the cache directory.
        val projects = app.cacheDir.listFiles { f -> f.name.startsWith("svideo-project-") }!!
            .map { JSONObject(it.readText()) }
        assertEquals(2, projects.size)
        val ranges = projects.map { it.getJSONArray("clips").getJSONObject(0) }
            .associate { File(it.getString("source")).name to (it.getLong("startTime") to it.getLong("endTime")) }
        // endTime is startTime plus duration: a.mp4 runs from 1000 to 3000, and b.mp4 from 0 to
        // 1500.
        assertEquals(mapOf("a.mp4" to (1000L to 3000L), "b.mp4" to (0L to 1500L)), ranges)
        assertTrue(projects.all { it.getInt("outputWidth") == 720 && it.getInt("outputHeight") == 1280 })

        val play = activity.findViewById<android.view.View>(R.id.vPlayView)
        // The height is the full width times 1280/720; on a 1080-pixel-wide screen that is 1920.
        assertEquals((XScreenUtil.getScreenWidth() * 1280f / 720).roundToInt(), play.layoutParams.height)

        // Takes the activity down and drains the looper so its teardown callbacks run inside this
        // test.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aClipSwitchedBackToResumesWhereItWasPaused() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        val intent = Intent(app, SvideoEditorActivity::class.java).putParcelableArrayListExtra(SvideoEditorActivity.KEY_PATHS,
            arrayListOf(clip(app.filesDir, "a.mp4", 0, 2000), clip(app.filesDir, "b.mp4", 0, 1500)))
        val activity = Robolectric.buildActivity(SvideoEditorActivity::class.java, intent).setup().get()
        LocalApiServer.waitFor { activity.findViewById<TextView>(R.id.tvAllSelectedDuration).text.isNotEmpty() }
        // editors that keep whether they play (the stand-in's engine is not here); the first clip's calls are kept
        val calls = mutableListOf<String>()
        // One item per clip, each holding the editor that the proxy below replaces.
        val items = activity.presenter.getEditorManager()!!.videoInfoData!!
        items.forEach { item ->
            var playing = false
            // A dynamic proxy for AliyunIEditor that keeps a playing flag: play and resume set it,
            // pause clears it and isPlaying reads it. Every other method returns null.
            item.mAliyunIEditor = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AliyunIEditor::class.java)) { _, method, _ ->
                if (item === items[0] && method.name in listOf("play", "pause", "resume")) calls.add(method.name)
                when (method.name) {
                    "isPlaying" -> playing
                    "play", "resume" -> 0.also { playing = true }
                    "pause" -> 0.also { playing = false }
                    else -> null
                }
            } as AliyunIEditor
        }

        // Shows clip 0, then clip 1, then clip 0 again on the same play view.
        listOf(0, 1, 0).forEach { activity.presenter.changeEditorItem(activity.findViewById(R.id.vPlayView), it) }

        // The first show plays clip 0, leaving it pauses it, and coming back resumes it instead of
        // playing it from the start.
        assertEquals(listOf("play", "pause", "resume"), calls)
    }
}
