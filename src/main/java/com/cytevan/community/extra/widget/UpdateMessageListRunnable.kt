/*
 * Flushes buffered rows into the adapter list, drops the oldest rows beyond
 * MAX_LIVE_MESSAGE_LIST_COUNT, then refreshes the list view.
 */
package com.cytevan.community.extra.widget

internal class UpdateMessageListRunnable(private val liveImLayout: LiveImLayout) : Runnable {
    override fun run() {
        liveImLayout.messageList.addAll(liveImLayout.nextShowMessageList)
        liveImLayout.nextShowMessageList.clear()
        //这里使用FIFO
        while (liveImLayout.messageList.size > LiveImLayout.MAX_LIVE_MESSAGE_LIST_COUNT) {
            // Example: 398 rows plus 5 buffered gives 403, so the first 3 are removed.
            liveImLayout.messageList.removeAt(0)
        }
        liveImLayout.messageAdapter.notifyDataSetChanged()
    }
}
