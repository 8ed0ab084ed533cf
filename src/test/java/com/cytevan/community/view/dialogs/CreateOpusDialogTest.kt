/*
 * Drives the post-a-photo dialog on a FragmentActivity. The SHOWCREATESHARE preference decides the
 * first show: when true, show puts up the intro popup instead of the dialog and leaves the flag
 * false, so the next show opens the dialog, whose album item starts the image list picker with
 * request code 271 and closes the dialog. onActivityResult is called directly: code 15 with
 * RESULT_OK and a path starts the post page with that path, while a cancel starts nothing. The
 * camera item starts IMAGE_CAPTURE with code 270, and an OK result for it starts the crop page on
 * a .jpg file.
 */
package com.cytevan.community.view.dialogs

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.cytevan.community.R
import com.cytevan.community.activitys.CreateOpusActivity
import com.cytevan.core.business_center.activity.ImageCropActivity
import com.cytevan.core.business_center.activity.photo_picker.ImgFileListActivity
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The post-a-photo dialog of the 美图 tab: the first time it is asked for, the intro pop-up shows
 * instead; then it offers the album and the camera (a photo taken goes to the crop), and the cropped
 * photo opens the post page.
 */
@RunWith(RobolectricTestRunner::class)
class CreateOpusDialogTest {

    /**
     * Host activity, built fresh before each test so started-activity queues do not carry over
     * between tests.
     */
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        AppContextHelper.init(ApplicationProvider.getApplicationContext<Application>())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun theIntroShowsOnceThenTheAlbumChoiceOpensThePicker() {
        // Forces the first-time path whatever an earlier run stored.
        XSharePreferencesUtil.put("SHOWCREATESHARE", true)
        val dialog = CreateOpusDialog(activity)

        dialog.show()
        // Runs posted main-thread work so the popup has had its chance to show before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        // the intro pop-up instead of the dialog, and never again
        assertFalse(dialog.isShowing)
        assertTrue(shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow!!.isShowing)
        // Read with a default of true, so false here means the flag was written false.
        assertFalse(XSharePreferencesUtil.getBoolean("SHOWCREATESHARE", true))
        // The intro is dismissed before the second show.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow!!.dismiss()

        dialog.show()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.llAlbum).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ImgFileListActivity::class.java.name, picker.intent.component!!.className)
        assertEquals(271, picker.requestCode)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aCroppedPhotoOpensThePostPageWhileACancelledOneDoesNothing() {
        val dialog = CreateOpusDialog(activity)
        val crop = Intent().putExtra("path", "/sdcard/opus.jpg")

        // The call is checked to return null on a cancel, and no activity may start.
        assertEquals(null, dialog.onActivityResult(15, Activity.RESULT_CANCELED, crop))
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // The same path given with RESULT_OK must reach the post page as its imagePath extra.
        dialog.onActivityResult(15, Activity.RESULT_OK, crop)
        val post = shadowOf(activity).nextStartedActivity
        assertEquals(CreateOpusActivity::class.java.name, post.component!!.className)
        assertEquals("/sdcard/opus.jpg", post.getStringExtra("imagePath"))
    }

    @Test
    fun aPhotoTakenWithTheCameraGoesToTheCrop() {
        // Both permissions are granted up front, so no permission request stands between the tap
        // and the capture intent.
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val dialog = CreateOpusDialog(activity)
        dialog.findViewById<View>(R.id.llPotographUpload).performClick()
        // Runs posted main-thread work so the capture intent has been started before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val camera = shadowOf(activity).nextStartedActivityForResult
        // The 'SD不可用' toast must not have been shown on this path.
        assertFalse(ShadowToast.showedToast("SD不可用"))
        assertEquals(270, camera.requestCode)
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.action)

        // The capture result comes back with null data; the crop page is still started, with a url
        // ending in .jpg.
        dialog.onActivityResult(270, Activity.RESULT_OK, null)
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ImageCropActivity::class.java.name, crop.intent.component!!.className)
        assertTrue(crop.intent.getStringExtra("url")!!.endsWith(".jpg"))
    }
}
