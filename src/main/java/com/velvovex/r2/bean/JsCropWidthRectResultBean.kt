/*
 * Carries a crop rectangle's position and size, plus an optional error.
 */
package com.velvovex.r2.bean

data class JsCropWidthRectResultBean(var x: Int = 0, var y: Int = 0, var width: Int = 0, var height: Int = 0,
                                     var error: JsErrorBean? = null)
