/*
 * Mutable state of one bottom action; count defaults to 0, and both flags default to false.
 */
package com.cytevan.community.helper

open class BottomActionBean(var id: String, var count: Int = 0, var showPoint: Boolean = false, var isSelect: Boolean = false)
