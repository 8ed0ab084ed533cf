package cn.lorroro.android

import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.espresso.IdlingRegistry
import androidx.test.espresso.IdlingResource
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.runner.Description
import org.junit.runners.model.Statement

/**
 * createEmptyComposeRule() whose effects (LaunchedEffect, rememberCoroutineScope) resume on the
 * main thread, as they do on a device. The plain rule runs them on an UnconfinedTestDispatcher, so
 * an effect goes on in the IO worker that ended its withContext(Dispatchers.IO): it writes its
 * states there while the main thread lays out a LazyColumn, which can keep a half-read list, and
 * can even start a recomposition there (CalledFromWrongThreadException).
 *
 * With a StandardTestDispatcher the effects wait in its scheduler, which the rule (Compose 1.9)
 * runs only when its clock moves: in waitUntil, or while frames are awaited. A coroutine launched
 * from the main thread (the ScrollBy of performScrollToNode) would wait for ever, so every
 * Robolectric idle pass (Espresso's IdlingRegistry, which the rule's own registerIdlingResource
 * does not reach under Robolectric) runs what is due.
 */
@OptIn(ExperimentalTestApi::class) // createEmptyComposeRule(effectContext)
fun createMainThreadEffectsComposeRule(): ComposeTestRule {
    val effects = StandardTestDispatcher()
    val rule = createEmptyComposeRule(effects)
    val runDueEffects = object : IdlingResource {
        override fun getName() = "main-thread compose effects"
        override fun isIdleNow(): Boolean {
            if (Looper.myLooper() == Looper.getMainLooper()) effects.scheduler.runCurrent()
            return true
        }
        override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {}
    }
    return object : ComposeTestRule by rule {
        override fun apply(base: Statement, description: Description): Statement = rule.apply(object : Statement() {
            override fun evaluate() {
                IdlingRegistry.getInstance().register(runDueEffects)
                try {
                    base.evaluate()
                } finally {
                    IdlingRegistry.getInstance().unregister(runDueEffects)
                }
            }
        }, description)
    }
}
