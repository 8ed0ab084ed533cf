/*
 * Header state that is finishing, neither dragging nor opening.
 */
package com.cytevan.core.support.widget.refresh

class RefreshFinish : UnifiedRefreshState(role = 1, isDragging = false, isOpening = false, isFinishing = true)
