/*
 * Lets one proactive refresh through per expiry value.
 */
package cn.lorroro.android.feature.community

/**
 * 课程播放主动刷新的闸门：同一个过期时间只放行一次。
 */
internal class CoursePlaybackProactiveRefreshGate {
    private var attemptedExpiresAt: Long? = null

    fun claim(expiresAt: Long): Boolean {
        if (expiresAt <= 0L) return false
        // Only the latest value is kept, so the sequence A, B, A lets A through twice.
        if (attemptedExpiresAt == expiresAt) return false
        attemptedExpiresAt = expiresAt
        return true
    }
}
