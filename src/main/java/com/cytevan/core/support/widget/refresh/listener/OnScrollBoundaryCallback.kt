/*
 * Decides whether the content view may be pulled to refresh or to load more; content may be null.
 */
package com.cytevan.core.support.widget.refresh.listener

import android.view.View

interface OnScrollBoundaryCallback {
    fun canRefresh(content: View?): Boolean

    fun canLoadMore(content: View?): Boolean
}
