package cn.lorroro.android.feature.community

import kotlinx.coroutines.CoroutineScope

// Runs the suspending network block and returns its result.
private suspend inline fun <T> CoroutineScope.courseNetworkBlock(block: suspend () -> T): T = block()
