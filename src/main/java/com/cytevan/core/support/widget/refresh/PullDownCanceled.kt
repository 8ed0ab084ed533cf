/*
 * Header state with every flag false: not dragging, opening or finishing.
 */
package com.cytevan.core.support.widget.refresh

class PullDownCanceled : UnifiedRefreshState(role = 1, isDragging = false, isOpening = false, isFinishing = false)
