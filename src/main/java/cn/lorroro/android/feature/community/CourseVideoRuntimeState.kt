/*
 * Holds per-video playback state in plain vars, so writes trigger no recomposition; each instance
 * gets its own refresh gate.
 */
package cn.lorroro.android.feature.community

internal class CourseVideoRuntimeState {
    var positionMs: Int = 0
    var refreshInFlight: Boolean = false
    var wasStopped: Boolean = false
    var loadedSourceVersion: Int = -1
    var shouldPlay: Boolean = true
    val proactiveRefreshGate: CoursePlaybackProactiveRefreshGate = CoursePlaybackProactiveRefreshGate()
}
