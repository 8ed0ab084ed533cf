/*
 * Abstract hook that binds one item of type T at a list position.
 */
package com.cytevan.community.view.viewholder.helper

abstract class ViewHolderHelper<in T> {
    abstract fun onBindView(item: T, position: Int)
}
