/*
 * Handles an (errorCode, message) error callback with one fixed info log line and ignores both
 * values.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.core.support.utils.XLogUtil

internal object UnCollectTieTopicOnError : (Int, String?) -> Unit {
    override operator fun invoke(errorCode: Int, message: String?) {
        XLogUtil.log().i("unCollectTieTopic onError")
    }
}
