/*
 * Header state that is opening, with the same flags as Refreshing.
 */
package com.cytevan.core.support.widget.refresh

class TwoLevel : UnifiedRefreshState(role = 1, isDragging = false, isOpening = true, isFinishing = false)
