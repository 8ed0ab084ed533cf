/*
 * Runnable whose run only writes a debug log line; SCROLL_TASK holds the single shared instance.
 */
package com.cytevan.education.view.fragment

import com.cytevan.core.support.utils.XLogUtil

class ScrollToNewRunnable : Runnable {
    override fun run() {
        XLogUtil.log().d("IM=KeyBoard=ScrollToNew")
    }

    companion object {
        val SCROLL_TASK = ScrollToNewRunnable()
    }
}
