/*
 * Header state that is dragging, neither opening nor finishing.
 */
package com.cytevan.core.support.widget.refresh

class PullDownToRefresh : UnifiedRefreshState(role = 1, isDragging = true, isOpening = false, isFinishing = false)
