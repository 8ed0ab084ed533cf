/*
 * Tracks one media playback session. It adds up wall-clock play time between tracePlayTime(true)
 * and tracePlayTime(false) calls, and turns the current second position into floored fractional
 * progress. Callers must set isStarted and totalDuration first. Once isEnded is set, progress
 * reads 1 and both timing and position updates stop.
 */
package com.lorroro.plugin.media.helper

import com.cytevan.core.support.utils.XLogUtil
import java.math.BigDecimal

class MediaPlayingTraceHelper {

    /**
     * A fraction of totalDuration; for example, totalDuration 300 and 0.5 give
     * lastProgressInSecond 150.
     */
    var lastPercentProgress: Float = 0F
    var totalDuration: Long = 0L

    var isStarted: Boolean = false

    var isEnded: Boolean = false

    /**
     * 播放时间统计
     */
    var playingTimeMills: Long = 0

    var playingProgressInSecond: Int = 0
        set(value) {
            if (!isEnded) {
                field = value
            }
        }

    val lastProgressInSecond: Int
        get() {
            return Math.floor((totalDuration * lastPercentProgress).toDouble()).toInt()
        }

    val playingProgress: Float
        get() {
            if (isEnded) {
                return 1F
            }
            var progress: Double = 0.0
            if (playingProgressInSecond != 0 && totalDuration > 0L) {
                progress = playingProgressInSecond.toDouble() / totalDuration
            }
            if (progress >= 1) {
                return 1F
            }

            // Flooring to six decimals keeps progress from rounding up; for example, 100 of 300
            // gives 0.333333.
            val bigDecimal = BigDecimal(progress).setScale(PROGRESS_SCALE, BigDecimal.ROUND_FLOOR)
            return bigDecimal.toFloat()
        }

    private var traceTimeFlag: Boolean = false
    private var traceStartMillis: Long = System.currentTimeMillis()

    private var cachedProgress: Float = 0F

    fun clearPlayingTime() {
        this.playingTimeMills = 0L
        XLogUtil.log().i("clear trace play time")
    }

    fun tracePlayTime(pendingPlay: Boolean) {
        if (!isStarted) {
            return
        }

        if (isEnded) {
            return
        }

        // A repeated true while a span is open is ignored, so its start time is kept; a false with
        // no open span adds nothing.
        if (pendingPlay) {
            if (traceTimeFlag) {
                return
            }

            traceStartMillis = System.currentTimeMillis()
            XLogUtil.log().i("start trace play time")
        }
        else {
            if (!traceTimeFlag) {
                return
            }

            val millis = System.currentTimeMillis() - traceStartMillis
            playingTimeMills += millis
            XLogUtil.log().i("end trace play time")
        }
        traceTimeFlag = pendingPlay
    }

    companion object {

        private const val PROGRESS_SCALE = 6
    }

}
