/*
 * After login succeeds, posts a praise through the adapter only if the comment is not yet praised.
 * The tapped view must be the praise TextView, which postPraise then updates.
 */
package com.cytevan.community.view.adapters

import android.view.View
import android.widget.TextView
import com.cytevan.core.business_center.utils.UserDataUtil

/**
 * 点赞前判断登陆回调
 */
internal class  PraiseLoginCallback(private val clickListener: PraiseClickListener, private val view: View?) : UserDataUtil.UserIsLoginInterface {
    override fun LoginSuccess() {
        if (!clickListener.model.content!!.praised!!) {
            clickListener.adapter.postPraise(view as TextView,clickListener.model.content!!)
        }
    }

}
