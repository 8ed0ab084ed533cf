/*
 * Footer state that is finishing, neither dragging nor opening.
 */
package com.cytevan.core.support.widget.refresh

class LoadFinish : UnifiedRefreshState(role = 2, isDragging = false, isOpening = false, isFinishing = true)
