/*
 * Kernel type that exposes the BaseRefreshLayout it belongs to; the classic components pass it to
 * onFinishMeasure.
 */
package com.cytevan.core.support.widget.refresh.internal

import com.cytevan.core.support.widget.refresh.BaseRefreshLayout

interface UnifiedRefreshKernel {
    val refreshContainer: BaseRefreshLayout
}
