/*
 * Logs an info line containing the tag given at construction; the received value is ignored
 * entirely.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.core.support.utils.XLogUtil
import rx.functions.Action1

internal class SaveCacheSuccessAction(private val tag: String) :Action1<Any?>{
    override fun call(t: Any?) {
        XLogUtil.log().i("[HomeTabIndexPresenter] save cache success! tag : $tag")
    }

}
