package com.cytevan.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The legacy photo editor on a picture: an effect is drawn over it, the crop screen crops a copy of
 * it (its default crop area, a centred square 4/5 of the shorter side), the cropped picture comes
 * back into the editor, and "完成" saves the result and returns its path.
 */
@RunWith(RobolectricTestRunner::class)
class ImageFilterActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun picture(): String {
        val bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(40, 120, 200))
        val file = File(app.cacheDir, "nail.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /** Runs the main looper until [done] holds: the image work runs on its own threads. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun anEffectAndACropAreSavedAndReturned() {
        val editor = Robolectric.buildActivity(ImageFilterActivity::class.java,
            Intent(app, ImageFilterActivity::class.java).putExtra("path", picture())).setup().get()
        val progress = editor.findViewById<ProgressBar>(R.id.imagefilter_crop_progressbar)

        // the coffee (sepia) effect
        editor.findViewById<View>(R.id.imagefilter_effect_effect9).performClick()
        waitUntil { progress.visibility == View.INVISIBLE }
        assertNotEquals(Color.rgb(40, 120, 200), editor.bitmap.getPixel(10, 10))

        // the crop screen opens on a saved copy of the picture in view
        editor.findViewById<View>(R.id.imagefilter_cut).performClick()
        val cropIntent = shadowOf(editor).nextStartedActivityForResult
        assertEquals(ImageFilterCropActivity::class.java.name, cropIntent.intent.component!!.className)
        val crop = Robolectric.buildActivity(ImageFilterCropActivity::class.java, cropIntent.intent).setup().get()
        val cropProgress = crop.findViewById<View>(R.id.imagefilter_crop_progressbar)
        waitUntil { crop.cropTask.cropArea != null && cropProgress.visibility != View.VISIBLE }
        crop.findViewById<View>(R.id.imagefilter_crop_determine).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val cropped = shadowOf(crop).resultIntent
        assertEquals(48, BitmapFactory.decodeFile(cropped.getStringExtra("path")).width)

        shadowOf(editor).receiveResult(cropIntent.intent, Activity.RESULT_OK, cropped)
        editor.findViewById<View>(R.id.imagefilter_finish).performClick()
        waitUntil { editor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val saved = BitmapFactory.decodeFile(shadowOf(editor).resultIntent.getStringExtra("image_path"))
        assertEquals(48, saved.width)
        assertEquals(48, saved.height)
    }
}
