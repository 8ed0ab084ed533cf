/*
 * Footer state with every flag false: not dragging, opening or finishing.
 */
package com.cytevan.core.support.widget.refresh

class LoadReleased : UnifiedRefreshState(role = 2, isDragging = false, isOpening = false, isFinishing = false)
