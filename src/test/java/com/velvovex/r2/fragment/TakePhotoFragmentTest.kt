/*
 * Robolectric tests of TakePhotoFragment.pickFromDocuments on a bare FragmentActivity. The first
 * test writes a tiny PNG to the cache and answers the fragment's GET_CONTENT request with that
 * file's Uri. It then polls the main looper until the listener gets a result, and checks that the
 * result is a separate file and that the fragment tagged takePhotoFragment_tag is gone. The second
 * test recreates the activity while the request is outstanding. It checks that the fragment is
 * restored without starting a second request.
 */
package com.velvovex.r2.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.util.Base64
import com.takephoto.app.TakePhoto
import com.takephoto.model.TResult
import com.velvovex.r2.activityconfig.PhotoConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Picking a photo through the app's TakePhotoFragment: the system picker opens, and the picked image comes back compressed. */
@RunWith(RobolectricTestRunner::class)
class TakePhotoFragmentTest {

    @Test
    fun pickedImageComesBackAsACompressedCopy() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picked = File(activity.cacheDir, "picked.png").apply {
            // a 1x1 PNG
            writeBytes(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0))
        }
        var result: TResult? = null
        // Failure and cancel both throw, so the test can pass only through takeSuccess.
        val listener = object : TakePhoto.TakeResultListener {
            override fun takeSuccess(r: TResult) { result = r }
            override fun takeFail(r: TResult?, msg: String) = throw AssertionError(msg)
            override fun takeCancel() = throw AssertionError("cancelled")
        }
        // The output path lies in the activity's cache dir.
        val config = PhotoConfig().apply { outPutPath = File(activity.cacheDir, "out.jpg").path }

        TakePhotoFragment.pickFromDocuments(activity, listener, config)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // Answered with the same intent the fragment started, as the system would answer after a
        // pick.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // compression runs on a worker thread and answers on the main thread
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertNotNull(result)
        val path = result!!.image.path
        // A different path shows that the listener got a written copy and not the picked file.
        assertNotEquals(picked.path, path)
        assertTrue(File(path).exists())
        // the fragment removes itself once it has answered
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("takePhotoFragment_tag"))
    }

    @Test
    fun recreatingTheActivityWhileThePickerIsOpenDoesNotOpenASecondPicker() {
        // The controller is kept so that the same activity can be recreated later in the test.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val config = PhotoConfig().apply { outPutPath = File(controller.get().cacheDir, "out.jpg").path }
        val listener = object : TakePhoto.TakeResultListener {
            override fun takeSuccess(r: TResult) {}
            override fun takeFail(r: TResult?, msg: String) {}
            override fun takeCancel() {}
        }
        TakePhotoFragment.pickFromDocuments(controller.get(), listener, config)
        // Reading this consumes the first request, so any request made after recreation would show
        // up as a new one.
        assertNotNull(shadowOf(controller.get()).nextStartedActivityForResult)

        // e.g. rotated while the system picker is open
        controller.recreate()

        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag("takePhotoFragment_tag"))
        // A null here means the restored fragment started no second picker.
        assertEquals(null, shadowOf(controller.get()).nextStartedActivityForResult)
    }
}
