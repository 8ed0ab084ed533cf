/*
 * Inflates ActivityMjbloginBinding through DataBindingUtil, gives it an MjbLoginModel, and idles
 * the main looper after each change so pending bindings run before the views are read. texts walks
 * the view tree depth-first, and the test takes its first three TextViews as cancel, name and
 * phone. A change to that order in the layout breaks the test.
 */
package com.velvovex.r2.databinding

import android.databinding.DataBindingUtil
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.activity.R
import com.velvovex.r2.model.MjbLoginModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's generated binding, made the way MjbLoginActivity makes it, shows its model and follows its observables. */
@RunWith(RobolectricTestRunner::class)
class ActivityMjbloginBindingTest {

    /**
     * Appends into the shared out list, so one call gathers every TextView under v in tree order,
     * starting with v itself.
     */
    private fun texts(v: View, out: MutableList<TextView> = mutableListOf()): List<TextView> {
        if (v is TextView) out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    @Test
    fun bindsModelAndFollowsItsChanges() {
        val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())
        val binding: ActivityMjbloginBinding = DataBindingUtil.inflate(inflater, R.layout.activity_mjblogin, null, false)
        val model = MjbLoginModel()
        model.mjbName.set("小美")
        var cancels = 0
        model.cancelClick.set(View.OnClickListener { cancels++ })
        binding.model = model
        shadowOf(Looper.getMainLooper()).idle()

        val (cancel, name, tel) = texts(binding.root)
        assertEquals("小美", name.text.toString())
        assertEquals("", tel.text.toString())
        // Set after binding, so the view has to follow the observable and not only the value it
        // held at bind time.
        model.mjbtel.set("13800000000")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("13800000000", tel.text.toString())
        cancel.performClick()
        assertEquals(1, cancels)

        // a new model replaces the old one's observables: the old model no longer reaches the views
        val other = MjbLoginModel().apply { mjbName.set("Lee") }
        binding.model = other
        shadowOf(Looper.getMainLooper()).idle()
        // Changing the replaced model must leave the name view as it is.
        model.mjbName.set("stale")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Lee", name.text.toString())
    }
}
