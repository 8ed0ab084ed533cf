/*
 * Header state with every flag false; same flags as PullDownCanceled.
 */
package com.cytevan.core.support.widget.refresh

class RefreshReleased : UnifiedRefreshState(role = 1, isDragging = false, isOpening = false, isFinishing = false)
