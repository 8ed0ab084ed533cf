/*
 * Header state that is dragging; only its class sets it apart from ReleaseToRefresh.
 */
package com.cytevan.core.support.widget.refresh

class ReleaseToTwoLevel : UnifiedRefreshState(role = 1, isDragging = true, isOpening = false, isFinishing = false)
