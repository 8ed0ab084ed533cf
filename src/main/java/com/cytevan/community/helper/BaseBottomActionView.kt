/*
 * Abstract base that holds the data bean, the orientation flag and an optional click callback for
 * concrete bottom actions.
 */
package com.cytevan.community.helper

import android.view.ViewGroup

abstract class BaseBottomActionView<T : BottomActionBean>(data: T, clickListener: ((ViewGroup, BottomActionBean) -> Boolean)? = null) : BottomActionView {
    var isVertical = false
    var data: T = data
    var clickListener: ((ViewGroup, BottomActionBean) -> Boolean)? = clickListener
}
