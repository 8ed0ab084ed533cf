/*
 * State for neither header nor footer, with every flag false.
 */
package com.cytevan.core.support.widget.refresh

class None : UnifiedRefreshState(role = 0, isDragging = false, isOpening = false, isFinishing = false)
