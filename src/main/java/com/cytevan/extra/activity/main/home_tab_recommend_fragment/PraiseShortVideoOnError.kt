/*
 * Logs one fixed info line on each call; the code and message arguments are ignored.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.core.support.utils.XLogUtil

internal object PraiseShortVideoOnError : (Int, String?) -> Unit{
    override fun invoke(code: Int, message: String?) {
        XLogUtil.log().i("praiseShortVideo onError")
    }
}
