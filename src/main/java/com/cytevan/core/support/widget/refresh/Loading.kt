/*
 * Footer state that is opening, neither dragging nor finishing.
 */
package com.cytevan.core.support.widget.refresh

class Loading : UnifiedRefreshState(role = 2, isDragging = false, isOpening = true, isFinishing = false)
