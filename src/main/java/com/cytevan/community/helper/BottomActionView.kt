/*
 * Contract for a bottom action: an icon drawable resource id plus a label.
 */
package com.cytevan.community.helper

interface BottomActionView {
    fun selectImageResource(): Int
    fun text(): String
}
