package com.velvovex.r2.activity

import android.app.Activity
import com.takephoto.model.TImage
import com.takephoto.model.TResult
import com.velvovex.r2.activityconfig.PhotoConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shop-management photo sheet (camera or album): the taken photo's path handed to the caller's listener. */
@RunWith(RobolectricTestRunner::class)
class PhotoActivityTest {

    @Test
    fun aPhotoTakenAfterTheSheetIsRecreatedStillReachesTheCaller() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        var path: String? = null
        PhotoActivity.startForResult(caller, PhotoConfig()) { _, _, p -> path = p }
        val sheet = Robolectric.buildActivity(PhotoActivity::class.java, shadowOf(caller).nextStartedActivity).setup()

        // e.g. rotated while the camera is open
        sheet.recreate()
        sheet.get().takeSuccess(TResult.of(arrayListOf(TImage.of("/sdcard/photo.jpg"))))

        assertEquals("/sdcard/photo.jpg", path)
    }
}
