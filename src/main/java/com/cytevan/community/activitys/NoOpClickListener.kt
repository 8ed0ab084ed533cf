package com.cytevan.community.activitys

import android.view.View

/**
 * One shared instance is enough because it keeps no state.
 */
object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // does nothing; the view only consumes the click
    }
}
