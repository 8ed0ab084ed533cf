package cn.lorroro.android.feature.community

import kotlinx.coroutines.CoroutineScope

// Runs the suspending network block and returns its result.
internal suspend inline fun <T> CoroutineScope.courseNetwork(block: suspend () -> T): T = block()
