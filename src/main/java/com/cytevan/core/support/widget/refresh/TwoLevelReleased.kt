/*
 * Header state with every flag false, like RefreshReleased.
 */
package com.cytevan.core.support.widget.refresh

class TwoLevelReleased : UnifiedRefreshState(role = 1, isDragging = false, isOpening = false, isFinishing = false)
