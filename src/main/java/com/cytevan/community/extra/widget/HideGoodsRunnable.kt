/*
 * Runnable that hides the layout's goods card when its delay expires.
 */
package com.cytevan.community.extra.widget

import android.view.View

internal class HideGoodsRunnable(private val liveImLayout: LiveImLayout) : Runnable {
    override fun run() {
        liveImLayout.rlGoods.visibility = View.GONE
    }
}
