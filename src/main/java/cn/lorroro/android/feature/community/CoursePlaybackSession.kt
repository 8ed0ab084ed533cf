/*
 * Holds the signed playback info for one lesson and runs every fetch behind a single mutex. Entry
 * loading and the pre-play check fetch and reset the error-recovery allowance. Error recovery
 * fetches without resetting it, so it blocks further recoveries until the new signature nears
 * expiry. requiresRefresh and proactiveRefreshDelayMillis compare expiresAt, in epoch seconds,
 * with the injected clock plus the 300-second leeway.
 */
package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.CourseLessonPlayback
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 课时播放会话，持有当前签名播放信息。
 * 所有刷新入口共用 [refreshMutex]，避免首次加载、播放前刷新和错误恢复并发。
 */
internal class CoursePlaybackSession(
    private val fetchPlayback: suspend () -> CourseLessonPlayback,
    private val nowEpochSeconds: () -> Long = { System.currentTimeMillis() / 1_000L },
) {
    private val refreshMutex = Mutex()
    private var currentPlayback: CourseLessonPlayback? = null
    private var errorRecoveryUsed = false
    // Long.MAX_VALUE means no rearm time is set, so a used recovery stays blocked.
    private var errorRecoveryRearmAtEpochSeconds = Long.MAX_VALUE

    suspend fun loadForEntry(): CourseLessonPlayback = refreshMutex.withLock {
        fetchAndStore(resetErrorRecovery = true)
    }

    suspend fun ensureFreshBeforePlayback(): CoursePlaybackRefresh = refreshMutex.withLock {
        val playback = currentPlayback
        if (playback == null || requiresRefresh(playback)) {
            CoursePlaybackRefresh(fetchAndStore(resetErrorRecovery = true), refreshed = true)
        } else {
            CoursePlaybackRefresh(playback, refreshed = false)
        }
    }

    /** 播放出错后的恢复每个签名周期最多一次；成功后到新签名的刷新窗口才重新开放。 */
    suspend fun recoverOnceAfterPlaybackError(): CourseLessonPlayback? = refreshMutex.withLock {
        if (errorRecoveryUsed && nowEpochSeconds() < errorRecoveryRearmAtEpochSeconds) {
            return@withLock null
        }
        // 先占用本周期，成功后再设置重新开放时间；失败时保持占用，直到下一次完整加载重置。
        errorRecoveryUsed = true
        errorRecoveryRearmAtEpochSeconds = Long.MAX_VALUE
        fetchAndStore(resetErrorRecovery = false).also { playback ->
            if (playback.expiresAt > 0L) {
                // Example: expiresAt 10000 reopens recovery at 9700, the same moment a pre-play
                // check starts requiring a refresh.
                errorRecoveryRearmAtEpochSeconds = playback.expiresAt - COURSE_PLAYBACK_REFRESH_LEEWAY_SECONDS
            }
        }
    }

    internal fun requiresRefresh(playback: CourseLessonPlayback): Boolean {
        if (playback.videoUrl.isBlank() || playback.expiresAt <= 0L) return true
        // Example: expiresAt 10000 and now 9700 leaves 300 seconds, which is within the leeway, so
        // a refresh is required.
        return playback.expiresAt - nowEpochSeconds() <= COURSE_PLAYBACK_REFRESH_LEEWAY_SECONDS
    }

    internal fun proactiveRefreshDelayMillis(playback: CourseLessonPlayback): Long? {
        if (playback.expiresAt <= 0L) return null
        val remaining = playback.expiresAt - COURSE_PLAYBACK_REFRESH_LEEWAY_SECONDS - nowEpochSeconds()
        // Example: expiresAt 10000 and now 9000 leaves 700 seconds, giving 700000 ms; once inside
        // the leeway, the negative result is raised to 1000 ms.
        return (remaining * 1_000L).coerceAtLeast(COURSE_PLAYBACK_MIN_PROACTIVE_DELAY_MILLIS)
    }

    private suspend fun fetchAndStore(resetErrorRecovery: Boolean): CourseLessonPlayback {
        val playback = fetchPlayback()
        // A blank URL throws before anything is stored, so this call leaves currentPlayback and
        // the recovery flags unchanged.
        check(playback.videoUrl.isNotBlank()) { "课程播放地址暂时不可用" }
        currentPlayback = playback
        if (resetErrorRecovery) {
            errorRecoveryUsed = false
            errorRecoveryRearmAtEpochSeconds = Long.MAX_VALUE
        }
        return playback
    }
}
