package com.cytevan.utils

import com.cytevan.core.business_center.utils.ChatUtil
import com.cytevan.core.business_center.utils.statistics.EventHelper
import com.cytevan.core.support.Config
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.third_library.event_statistics.EventStatistics

/**
 * Starts the SDKs that wait for the first screen (after the privacy policy is confirmed): the
 * analytics trackers, the recommendation log reporter and the customer-service chat.
 */
object SdkManager {

    private var initialized = false

    /**
     * Runs once per process; later calls do nothing.
     */
    fun initSdkInFirstActivity() {
        if (initialized) return
        initialized = true
        val application = AppContextHelper.application()
        EventStatistics.getInstance().init(application, true)
        EventHelper.init(application, Config.DEBUG)
        ChatUtil.init(application)
    }
}
