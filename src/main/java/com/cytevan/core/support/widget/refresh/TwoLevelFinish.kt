/*
 * Header state that is finishing, with the same flags as RefreshFinish.
 */
package com.cytevan.core.support.widget.refresh

class TwoLevelFinish : UnifiedRefreshState(role = 1, isDragging = false, isOpening = false, isFinishing = true)
