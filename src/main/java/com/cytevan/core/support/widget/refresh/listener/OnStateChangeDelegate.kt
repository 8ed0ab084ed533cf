/*
 * Listener for state transitions of a BaseRefreshLayout, given as unified states; it has the same
 * shape as the component onStateChanged hook.
 */
package com.cytevan.core.support.widget.refresh.listener

import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.core.support.widget.refresh.UnifiedRefreshState

interface OnStateChangeDelegate {

    fun onStateChanged(
        refreshLayout: BaseRefreshLayout,
        oldState: UnifiedRefreshState,
        newState: UnifiedRefreshState
    )
}
