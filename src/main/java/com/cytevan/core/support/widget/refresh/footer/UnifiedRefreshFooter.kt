/*
 * Unified footer contract, adding control of the no-more-data mode.
 */
package com.cytevan.core.support.widget.refresh.footer

import com.cytevan.core.support.widget.refresh.internal.UnifiedRefreshComponent

interface UnifiedRefreshFooter : UnifiedRefreshComponent {
    fun setNoMoreData(noMoreData: Boolean): Boolean
}
