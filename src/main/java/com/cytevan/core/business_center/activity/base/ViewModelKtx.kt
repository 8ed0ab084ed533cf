/*
 * Coroutine helpers for a ViewModel: the launchOn variants start a coroutine in viewModelScope and
 * return at once, while the launchTo variants suspend the caller on the chosen dispatcher until
 * the block ends.
 */
package com.cytevan.core.business_center.activity.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Description:异步线程执行
 */
fun <T> ViewModel.launchOnIO(block: suspend CoroutineScope.() -> T) {
    // This coroutine is cancelled when viewModelScope is cancelled, as it is when the ViewModel is
    // cleared.
    viewModelScope.launch {
        withContext(Dispatchers.IO) {
            block.invoke(this)
        }
    }
}

/**
 * Description:主线程执行
 */
fun ViewModel.launchOnUI(block: suspend CoroutineScope.() -> Unit) {
    viewModelScope.launch {
        block.invoke(this)
    }
}

/**
 * Description:IO线程执行，可用于挂起
 */
suspend fun <T> ViewModel.launchToIO(block: suspend CoroutineScope.() -> T) {
    // The block's T result is discarded; the function returns Unit.
    withContext(Dispatchers.IO) {
        block.invoke(this)
    }
}

/**
 * Description:主线程执行，可用于挂起
 */
suspend fun <T> ViewModel.launchToUI(block: suspend CoroutineScope.() -> T) {
    withContext(Dispatchers.Main) {
        block.invoke(this)
    }
}
