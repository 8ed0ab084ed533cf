/*
 * Implemented by anything that can supply an ActivityVideoPlayerManager on request.
 */
package com.cytevan.core.business_center.activity

interface IActivityVideoPlayerManagerProvider {
    fun provideManager(): ActivityVideoPlayerManager
}
