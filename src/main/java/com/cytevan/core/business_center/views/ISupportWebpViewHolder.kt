/*
 * A contract for view holders to start and stop their animated WebP playback.
 */
package com.cytevan.core.business_center.views

/**
 * 控制动态 WebP 的播放与停止
 */
interface ISupportWebpViewHolder {
    fun startAnimatedWebP()
    fun stopAnimatedWebP()
}
