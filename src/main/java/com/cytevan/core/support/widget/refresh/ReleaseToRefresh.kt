/*
 * Header state that is dragging; flags match PullDownToRefresh and ReleaseToTwoLevel.
 */
package com.cytevan.core.support.widget.refresh

class ReleaseToRefresh : UnifiedRefreshState(role = 1, isDragging = true, isOpening = false, isFinishing = false)
