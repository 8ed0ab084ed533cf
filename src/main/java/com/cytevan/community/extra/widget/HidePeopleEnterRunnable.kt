/*
 * Runnable that hides the layout's entry banner when its delay expires.
 */
package com.cytevan.community.extra.widget

import android.view.View

internal class HidePeopleEnterRunnable(private val layout: LiveImLayout) : Runnable {
    override fun run() {
        layout.tvPeopleEnter.visibility = View.GONE
    }
}
