/*
 * Three loading phases: not started, in progress, and finished.
 */
package com.cytevan.core.business_center.activity.base

enum class LoadingState {
    NONE, LOADING, COMPLETE
}
