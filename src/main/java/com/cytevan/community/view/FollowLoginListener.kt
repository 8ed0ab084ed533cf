/*
 * Decides, after the login check succeeds, whether a tap on the article header's follow button
 * follows or unfollows the author, using the header's follow label as the current state.
 */
package com.cytevan.community.view

import android.view.View

import com.cytevan.core.business_center.models.view_models.ArticleBean
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

internal class FollowLoginListener(private val articleBean: ArticleBean, private val articleHeadView: ArticleHeadView, private val view: View) : UserDataUtil.UserIsLoginInterface {

    override fun LoginSuccess() {
        // Nothing happens when the signed-in user is the author. A label equal to the followed
        // text triggers an unfollow; any other label logs a click event and then follows.
        if (UserDataUtil.getInstance().userData.uid != articleBean.authorUid) {

            if (articleHeadView.tvFollow.text == "已关注") {
                articleHeadView.unFollow(articleBean.authorUid)
            } else {
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder("文章详情页")
                        .pageParam(articleBean.articleId).action("点击关注")
                        .actionParam("uid", articleBean.authorUid).build()
                )
                articleHeadView.toFollow(articleBean.authorUid)
            }
        }
    }
}
