/*
 * Sealed base of the refresh states: each subclass fixes four constructor values, and these are
 * exposed as read-only flags. A role of 1 means header and 2 means footer; any other value sets
 * neither.
 */
package com.cytevan.core.support.widget.refresh

/**
 * role：0 无，1 头部，2 尾部
 */
sealed class UnifiedRefreshState(role: Int, isDragging: Boolean, isOpening: Boolean, isFinishing: Boolean) {

    private val dragging = isDragging
    private val opening = isOpening
    private val finishing = isFinishing
    private val header = role == 1
    private val footer = role == 2

    /**是否正在拖动中*/
    val isDragging: Boolean get() = dragging

    /**是否正在操作中*/
    val isOpening: Boolean get() = opening

    /**结束中*/
    val isFinishing: Boolean get() = finishing

    /**是否头部状态*/
    val isHeader: Boolean get() = header

    /**是否尾部状态*/
    val isFooter: Boolean get() = footer

}
