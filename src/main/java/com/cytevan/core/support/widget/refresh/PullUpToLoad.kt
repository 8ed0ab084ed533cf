/*
 * Footer state that is dragging; same flags as ReleaseToLoad.
 */
package com.cytevan.core.support.widget.refresh

class PullUpToLoad : UnifiedRefreshState(role = 2, isDragging = true, isOpening = false, isFinishing = false)
