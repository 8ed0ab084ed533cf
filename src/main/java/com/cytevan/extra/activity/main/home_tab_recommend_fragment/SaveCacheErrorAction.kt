/*
 * Logs an error line containing the tag given at construction and the throwable's text; nothing is
 * rethrown.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.core.support.utils.XLogUtil
import rx.functions.Action1

internal class SaveCacheErrorAction(private val tag: String) :Action1<Throwable>{
    override fun call(e: Throwable) {
        XLogUtil.log().e("[HomeTabIndexPresenter] save cache (tag : $tag) error : $e ")
    }

}
