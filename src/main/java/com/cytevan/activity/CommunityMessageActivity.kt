/*
 * Shows the user's community messages (comments and follows) in a pull-to-refresh list backed by a
 * presenter. The refresh layout's two callbacks ask the presenter to load from the top or the
 * bottom, each time passing the current comments-only flag. The presenter reports back through
 * onLoadMessageSuccess, which redraws the adapter, and through onLoadMessageFinish, which ends the
 * refresh spinner. The adapter is built over presenter.messageList, so the presenter owns the rows
 * and this class only asks for redraws.
 */
package com.cytevan.activity

import android.app.Activity
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.cytevan.community.view.adapters.MessageAdapter
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.support.enums.Update
import com.cytevan.presenter.CommunityMessagePresenter
import com.cytevan.presenter.CommunityMessageProtocol
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

import core.support.unsafeLazy

import kotlinx.android.synthetic.main.activity_community_message.*

class CommunityMessageActivity:NewBaseMvpActivity<CommunityMessagePresenter>(),CommunityMessageProtocol.View {

    /**
     * 路由传参
     */
    companion object {

        private val PAGE_NAME = "社区消息页"

        @JvmStatic
        fun goActivity(activity: Activity) {
            val intent = Intent(activity, CommunityMessageActivity::class.java)
            FillIntent.fillIntentArguments(intent, arrayOf<Pair<String, Any>>())
            activity.startActivity(intent)
        }
    }

    // Comments-only filter; false lists all messages. It is read fresh on every load, so flipping
    // it affects only the next request.
    private var onlyComment: Boolean = false
    // Created on first access in initView, so the presenter must already exist by then. It is
    // handed presenter.messageList, so notifyDataSetChanged redraws whatever the presenter has put
    // in that list.
    private val messageAdapter: MessageAdapter by unsafeLazy { MessageAdapter(mActivity, presenter.messageList) }


    override fun initView() {

        setTitle("评论及关注消息")

        rvList.layoutManager = LinearLayoutManager(mActivity)
        rvList.adapter = messageAdapter

        // Pull-to-refresh requests Update.Top and load-more requests Update.Bottom, both with the
        // flag's value at call time.
        refreshLayout.setEnableRefreshAndLoadMore(
                onRefresh = {
                    presenter.loadMessage(Update.Top, onlyComment)
                },
                onLoadMore = {
                    presenter.loadMessage(Update.Bottom, onlyComment)

                }
        )
        refreshLayout.setEnableMode(true, true)
        // Starts a refresh as soon as the screen opens, so the first page comes through the same
        // onRefresh path.
        refreshLayout.postRefresh()

        tvOnlyComment.setOnClickListener {
            // The label names what the next tap will do: when the filter is on it offers to show
            // all again.
            onlyComment = !onlyComment
            if (onlyComment) {
                tvOnlyComment.setText(R.string.message_show_all)
            } else {
                tvOnlyComment.setText(R.string.message_only_comments)
            }

            // Tracked only when switching into comments-only, not when switching back.
            if (onlyComment) {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME).action("点击只看评论").build())
            }

            // Reloads from the top so the list matches the new filter.
            refreshLayout.postRefresh()
        }
    }

    override fun onLoadMessageFinish() {

        // Uses ?. so a callback that arrives after the view is gone does nothing.
        refreshLayout?.finishRefreshOrLoadMore()
    }

    override fun onLoadMessageSuccess() {

        messageAdapter.notifyDataSetChanged()
    }

    override fun initPresenter(): CommunityMessagePresenter {

        return CommunityMessagePresenter(this)
    }

    override fun onCreateViewLayoutId(): Int {

        return R.layout.activity_community_message
    }

}
