package com.cytevan.core.support.widget.refresh

/**刷新中*/
class Refreshing : UnifiedRefreshState(role = 1, isDragging = false, isOpening = true, isFinishing = false)
