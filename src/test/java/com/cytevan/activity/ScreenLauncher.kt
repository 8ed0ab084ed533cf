package com.cytevan.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Not a test (its name matches none of surefire's default includes, so `mvn test` skips it):
 * starts the app under Robolectric as a device would (the Application from the manifest, then the
 * MAIN/LAUNCHER activity, or -Dscreen=<activity class>), prints the view tree (with the Compose
 * semantics tree) and the dialogs it shows, and, with real (native) graphics, writes
 * target/screenshots/<Activity>.png.
 *
 *   mvn -q test -Dtest=ScreenLauncher -Dsurefire.failIfNoSpecifiedTests=false \
 *       [-Dscreen=com.cytevan.activity.MainFragmentTabActivity] [-Drobolectric.graphicsMode=NATIVE]
 *
 * NATIVE graphics needs Robolectric's native runtime for the machine: nativeruntime-dist-compat 1.0.19
 * ships linux/x86_64 only, so leave the property out on Arm64 Linux.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ScreenLauncher {
    @Test
    fun launch() {
        // Robolectric has no AndroidKeyStore; the app's encrypted preferences need one.
        cn.lorroro.android.core.network.SoftwareAndroidKeyStore.install()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val screen = System.getProperty("screen")
        val intent: Intent = if (screen.isNullOrBlank()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: return println("== no MAIN/LAUNCHER activity in the manifest yet")
        } else {
            val cls = runCatching { Class.forName(screen) }.getOrNull()
                ?: return println("== $screen is not in the build (see build/left-out.txt)")
            // a main-app screen started directly comes after what its start ran: the SDK set-up
            if (screen.startsWith("com.cytevan.")) com.cytevan.utils.SdkManager.initSdkInFirstActivity()
            Intent(app, cls)
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("== application ${app.javaClass.name}, activity ${cls.name}")
        print(Screens.dump(activity.window.decorView))
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach {
            println("== dialog ${it.javaClass.name}")
            print(Screens.dump(it.window!!.decorView))
        }
        shadowOf(activity).nextStartedActivity?.let { println("== started next: ${it.component?.className ?: it}") }
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            println("== PNG: " + Screens.png(activity, cls.simpleName).absolutePath)
        } else {
            println("== no PNG: add -Drobolectric.graphicsMode=NATIVE (x86_64) for one")
        }
    }
}
