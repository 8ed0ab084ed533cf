package com.cytevan.testing

import android.app.Activity
import android.app.LocalActivityManager
import android.content.Intent
import android.os.Bundle
import org.robolectric.Robolectric
import org.robolectric.Shadows
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ClassName
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Test set-up, not a test (robolectric.properties names it). An ActivityGroup's (a TabActivity's)
 * LocalActivityManager starts its embedded activities (the tabs' content intents) through the
 * ActivityThread, which the host does not have for them. The real manager keeps its books (which
 * tab is current, the group's state); this shadow only moves one embedded activity from state to
 * state as the ActivityThread does on a device, through Robolectric's activity controller: made as
 * a child of the group (its parent, its window in the group's), created, started, resumed while it
 * is the group's current one and the group is resumed, paused, stopped, destroyed with the group.
 */
@Implements(LocalActivityManager::class)
class LocalActivityShadow {

    @RealObject
    private lateinit var manager: LocalActivityManager

    private val controllers = HashMap<Any, ActivityController<out Activity>>()

    @Implementation
    protected fun moveToState(@ClassName("android.app.LocalActivityManager\$LocalActivityRecord") r: Any, desiredState: Int) {
        val state: Int = ReflectionHelpers.getField(r, "curState")
        if (state == RESTORED || state == DESTROYED) return
        if (state == INITIALIZING) {
            val parent: Activity = ReflectionHelpers.getField(manager, "mParent")
            val instanceState: Bundle? = ReflectionHelpers.getField(r, "instanceState")
            val intent: Intent = ReflectionHelpers.getField(r, "intent")
            val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            val activity = controller.get()
            ReflectionHelpers.setField(Activity::class.java, activity, "mParent", parent)
            Shadows.shadowOf(activity).setParent(parent)
            ReflectionHelpers.setField(Activity::class.java, activity, "mEmbeddedID", ReflectionHelpers.getField(r, "id"))
            activity.window.setContainer(parent.window)
            controllers[r] = controller.create(instanceState).start().postCreate(instanceState)
            ReflectionHelpers.setField(r, "activity", activity)
            ReflectionHelpers.setField(r, "window", activity.window)
            ReflectionHelpers.setField(r, "instanceState", null)
            ReflectionHelpers.setField(r, "curState", STARTED)
            if (desiredState == RESUMED) moveToState(r, RESUMED)
            return
        }
        val controller = controllers[r] ?: return
        val next = when {
            state == CREATED && desiredState >= STARTED -> STARTED.also { controller.restart() }
            state == STARTED && desiredState == RESUMED -> RESUMED.also { controller.resume() }
            state == STARTED && desiredState == CREATED -> CREATED.also { controller.stop() }
            state == RESUMED && desiredState <= STARTED -> STARTED.also { controller.pause() }
            else -> return
        }
        ReflectionHelpers.setField(r, "curState", next)
        moveToState(r, desiredState)
    }

    @Implementation
    protected fun dispatchDestroy(finishing: Boolean) {
        controllers.values.forEach { it.destroy() }
        controllers.clear()
        reflector(Manager::class.java, manager).dispatchDestroy(finishing)
    }

    @ForType(LocalActivityManager::class)
    interface Manager {
        @Direct
        fun dispatchDestroy(finishing: Boolean)
    }

    private companion object {
        // LocalActivityManager's states
        const val RESTORED = 0
        const val INITIALIZING = 1
        const val CREATED = 2
        const val STARTED = 3
        const val RESUMED = 4
        const val DESTROYED = 5
    }
}
