/*
 * Shared base for playback reports, holding watched duration and progress percent.
 */
package com.lorroro.plugin.media.pojo

abstract class MediaPlaybackReport(val duration: Long, val percent: Float)
