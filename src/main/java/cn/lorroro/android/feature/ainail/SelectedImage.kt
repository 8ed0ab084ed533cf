/*
 * Image bytes plus dimensions; equals compares the array by reference.
 */
package cn.lorroro.android.feature.ainail

data class SelectedImage(val bytes: ByteArray, val width: Int, val height: Int)
