/*
 * Exercises PermissionManager.requestCameraPermission through the RxPermissions fragment that it
 * attaches to the activity. calls records which of the three callbacks fired, in order. When both
 * permissions are already granted, the callback fires without any request. Otherwise the shadow
 * records the system request intent, and answer() feeds results to the fragment by hand. The
 * rationale flag set before each answer decides between the denied and the never-ask-again
 * callbacks.
 */
package com.cytevan.core.support.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's permission requests (PermissionManager on RxPermissions): granted permissions answer at
 * once; the others are asked of the system together, and a refusal goes to the denied callback, or
 * to the never-ask-again one when the system would show no rationale.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionManagerTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own activity and an empty
     * calls list.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val calls = mutableListOf<String>()
    /**
     * The order matters: answer passes this array as the permissions, and its results pair with it
     * by index.
     */
    private val camera = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private fun requestCamera() = PermissionManager.requestCameraPermission(activity,
        { calls.add("granted") }, { calls.add("denied") }, { calls.add("never") })

    private fun answer(vararg results: Int) {
        // The fragment is found only after a requestCamera call has attached it, so answer must
        // follow one.
        val fragment = activity.fragmentManager.findFragmentByTag("RxPermissions")
        fragment.onRequestPermissionsResult(42, camera, results)
    }

    @Test
    fun grantedPermissionsAnswerWithoutAsking() {
        // With both permissions granted up front, a null nextStartedActivity below shows that no
        // request was sent to the system.
        shadowOf(activity).grantPermissions(*camera)

        requestCamera()

        assertEquals(listOf("granted"), calls)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun refusalGoesToDeniedOrNeverAskAgain() {
        requestCamera()
        // The shadow records the system request as a started intent carrying
        // ACTION_REQUEST_PERMISSIONS and both permission names.
        val asked = shadowOf(activity).nextStartedActivity
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.action)
        assertArrayEquals(camera, asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))

        // In the first round, CAMERA is denied while a rationale would show, which leads to
        // "denied"; the flag is set before the results are delivered.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        answer(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED)
        // In the second round, the rationale flag is off and both permissions are denied, which
        // leads to "never".
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false)
        requestCamera()
        answer(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)
        requestCamera()
        // In the third round, both permissions are granted, which leads to "granted"; each round
        // adds exactly one entry to calls.
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED)

        assertEquals(listOf("denied", "never", "granted"), calls)
    }
}
