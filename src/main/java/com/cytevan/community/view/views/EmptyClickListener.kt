/*
 * No-op click listener; setting it makes a view clickable, so it absorbs taps.
 */
package com.cytevan.community.view.views

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
