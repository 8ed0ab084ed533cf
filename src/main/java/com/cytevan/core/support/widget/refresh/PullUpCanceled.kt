/*
 * Footer state with every flag false; same flags as LoadReleased.
 */
package com.cytevan.core.support.widget.refresh

class PullUpCanceled : UnifiedRefreshState(role = 2, isDragging = false, isOpening = false, isFinishing = false)
