/*
 * When the soft keyboard is shown, schedules the shared ScrollToNewRunnable.SCROLL_TASK to run 50
 * ms later; hide events are ignored, and one shared instance sits in VISIBLE_LISTENER.
 */
package com.cytevan.education.view.fragment

import com.cytevan.core.support.utils.BackgroundTasks
import com.cytevan.core.support.utils.XKeyboardUtil

class KeyboardVisibleListener : XKeyboardUtil.OnSoftKeyBoardVisibleListener {

    override fun onSoftKeyBoardVisible(isVisible: Boolean) {
        if (isVisible) {
            BackgroundTasks.postDelayed(ScrollToNewRunnable.SCROLL_TASK, 50)
        }
    }

    companion object {
        val VISIBLE_LISTENER = KeyboardVisibleListener()
    }
}
