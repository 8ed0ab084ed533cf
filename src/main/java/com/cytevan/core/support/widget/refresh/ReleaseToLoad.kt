/*
 * Footer state that is dragging; flags match PullUpToLoad exactly.
 */
package com.cytevan.core.support.widget.refresh

class ReleaseToLoad : UnifiedRefreshState(role = 2, isDragging = true, isOpening = false, isFinishing = false)
