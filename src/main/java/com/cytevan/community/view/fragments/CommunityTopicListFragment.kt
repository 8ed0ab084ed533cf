/*
 * Shows one group's topics in a RecyclerView and sends refresh, load-more, likes, collects and
 * follows to the presenter. The presenter reports back through onLoadTopicsSuccess and
 * submitSource, which push its data list into the adapter. Item taps either play a short video
 * inline, open the short-video pager at the matching topic, or open the topic page. Child taps
 * check login first and log a tracker event for the tapped area. An auto-play helper is bound to
 * the list and also supplies the fragment's lifecycle delegate. The "groupID" and "TOPIC_TYPE"
 * arguments from newInstance choose the group, the helper key and the sort used by the pager.
 */
package com.cytevan.community.view.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import com.cytevan.community.R
import com.cytevan.community.activitys.SvideoActivity
import com.cytevan.community.activitys.TopicActivity
import com.cytevan.community.model.bean.SimpleShortVideoTopicBean
import com.cytevan.community.presenter.GroupTopicListPresenter
import com.cytevan.community.presenter.GroupTopicListProtocol
import com.cytevan.community.view.adapters.CommunityAdapter
import com.cytevan.community.view.viewholder.model.BaseCommunityUnitModel
import com.cytevan.core.business_center.activity.IActivityVideoPlayerManagerProvider
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.LinearHeadWebViewLayoutManager
import com.cytevan.core.business_center.utils.ShareUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.svideo.CommonShortVideoLoadMoreHandler
import com.cytevan.core.business_center.views.FragmentAutoPlayAndPauseVideoHelper
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel
import com.cytevan.media.player.VideoBean
import com.cytevan.media.video.view.VideoPlayerLayout
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.addItemDecoration
import core.support.unsafeLazy
import kotlinx.android.synthetic.main.fragment_group_topic_list.*
import kotlinx.android.synthetic.main.fragment_group_topic_list.view.*

class CommunityTopicListFragment : NewBaseMvpFragment<GroupTopicListProtocol.Presenter>(), GroupTopicListProtocol.View, OnTopClickCallback {
    // Built on first use, which is in initView; mActivity!! throws if the fragment is not attached
    // by then.
    private val dataAdapter: CommunityAdapter by lazy { CommunityAdapter(mActivity!!) }
    private val groupId: String by lazy { arguments?.getString("groupID") ?: "" }
    // Used both as the top offset of every item and as the height of the divider drawn in that
    // offset.
    private val itemGap: Int by lazy { XResourcesUtil.getDimensionPixelSize(R.dimen.dp0_5) }
    // Inset applied to both ends of each divider line, so lines stop short of the item edges.
    private val horizontalItemGap: Int by lazy { XResourcesUtil.getDimensionPixelSize(R.dimen.dp15) }
    private val dividerPaint by lazy { Paint() }
    // Stored as the enum's name; falls back to ALL when the argument is missing or is not a
    // TopicType.
    private val topicType: String by unsafeLazy {
        (arguments?.getSerializable("TOPIC_TYPE") as? GroupTopicListFragment.Companion.TopicType)?.name ?: GroupTopicListFragment.Companion.TopicType.ALL.name
    }

    // The key joins the class name and topic type, for example "CommunityTopicListFragment_ALL",
    // so fragments of different types get different keys.
    private val autoPlayHelper: FragmentAutoPlayAndPauseVideoHelper<CommunityTopicListFragment> by unsafeLazy { FragmentAutoPlayAndPauseVideoHelper(this, "${this.javaClass.simpleName}_$topicType") }

    companion object {
        @JvmStatic
        fun newInstance(groupId: String, topicType: GroupTopicListFragment.Companion.TopicType = GroupTopicListFragment.Companion.TopicType.ALL): CommunityTopicListFragment {
            val fragment = CommunityTopicListFragment()
            fragment.arguments = Bundle().apply {
                putString("groupID",groupId)
                putSerializable("TOPIC_TYPE",topicType)
            }
            return fragment
        }

        /**
         * Passed as the source type only when a load succeeds; submitSource sends the list without
         * it.
         */
        const val SOURCE_TYPE_CONTENT = 3

    }

    override fun initPresenter(): GroupTopicListPresenter {
        return GroupTopicListPresenter(this)
    }

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        // The fragment's lifecycle events go to the auto-play helper.
        return autoPlayHelper.lifecycleDelegate
    }

    override fun initView(contentView: View) {
        contentView.rvList.adapter = dataAdapter
        // With no animator, adapter updates are applied without item animations.
        contentView.rvList.itemAnimator = null
        val layoutManager = LinearHeadWebViewLayoutManager(mActivity)
        contentView.rvList.layoutManager = layoutManager
        dividerPaint.color = XResourcesUtil.getColor(R.color.line_e9e9e9)
        // Children from index 1 get a line in the itemGap space above them; the first visible
        // child keeps its offset but gets no line. With a 15dp inset, a line runs from left+15dp
        // to right-15dp, between top-itemGap and top.
        contentView.rvList.addItemDecoration(onDraw = {
            c, parent, _ ->
            (1 until parent.childCount).forEach {
                val childView = parent.getChildAt(it)
                val left = childView.left + horizontalItemGap.toFloat()
                val right = childView.right - horizontalItemGap.toFloat()
                c.drawRect(left, (childView.top - itemGap).toFloat(), right, (childView.top).toFloat(), dividerPaint)
            }
        },onItemOffsets = {
            outRect, _, _, _ ->
            outRect.top = itemGap
        })
        autoPlayHelper.bindingRecyclerView(contentView.rvList)
        // Videos auto-play while inside the middle third of the window
        contentView.rvList.post {
            val activityRect = Rect()
            val position = IntArray(2)
            mActivity!!.window.decorView.getLocationOnScreen(position)
            val deviceWidth = mActivity!!.window.decorView.measuredWidth
            val deviceHeight = mActivity!!.window.decorView.measuredHeight
            activityRect.left = position[0]
            activityRect.top = position[1] + deviceHeight / 3
            activityRect.right = position[0] + deviceWidth
            activityRect.bottom = position[1] + 2 * deviceHeight / 3
            autoPlayHelper.setAutoPlayRect(activityRect)
        }
        contentView.vRefreshLayout.setEnableMode(true,true)
        // Both paths end in onLoadTopicsSuccess, which calls finishRefreshOrLoadMore for either
        // indicator.
        contentView.vRefreshLayout.setMultiPurposeDelegate(
            onRefresh = { presenter.loadTopics(groupId, Update.Top) },
            onLoadMore = { presenter.loadTopics(groupId, Update.Bottom) }
        )
        dataAdapter.setItemClick { _, position, _, view ->
            val viewModel = dataAdapter.getItem(position) as TypeViewModel
            if(viewModel is SimpleShortVideoTopicBean){
                // Inline play needs a non-blank URL, a tap on the player view itself and an
                // activity that provides a player manager. If the video is already playing,
                // control falls through and opens the pager instead.
                if (viewModel.shortVideoUrl.isNotBlank() && view is VideoPlayerLayout && mActivity is IActivityVideoPlayerManagerProvider) {
                    if (!(mActivity as IActivityVideoPlayerManagerProvider).provideManager().isPlaying(autoPlayHelper.videoPlayerGroup, view)) {
                        (mActivity as IActivityVideoPlayerManagerProvider).provideManager().play(autoPlayHelper.videoPlayerGroup, view, VideoBean(viewModel.shortVideoUrl,"", 2))
                        return@setItemClick
                    }
                }
                // Ends as the last index whose id equals the topic id, or 0 if none match; for ids
                // [a, b, c] and topic b it becomes 1.
                var dataPosition = 0
                presenter.getSvideoBeanList().forEachIndexed { index, bean ->
                    if(bean.id == viewModel.topicId){
                        dataPosition = index
                    }
                }
                // ALL uses "group" sorted by response_time descending; every other type uses
                // "group_best" sorted by create_time descending. The load-more handler given to
                // the pager uses these values.
                val sourceType: String = if (topicType == GroupTopicListFragment.Companion.TopicType.ALL.name) "group" else "group_best"
                val otherParams = if (topicType == GroupTopicListFragment.Companion.TopicType.ALL.name) mapOf("groupId" to groupId, "sortby" to "response_time:desc") else mapOf("groupId" to groupId, "sortby" to "create_time:desc")

                SvideoActivity.goActivity(mActivity, presenter.getSvideoBeanList(), dataPosition, CommonShortVideoLoadMoreHandler(sourceType, otherParams))
            }else if(viewModel is BaseCommunityUnitModel){
                // Plain topic units open the topic page with dataId and log a tap on the content
                // area.
                TopicActivity.goActivity(mActivity!!, viewModel.dataId,false)
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("版块列表页").action("点击帖子单元").actionParam("帖子id", viewModel.topicId).actionParam("区域", "内容区").isOutpoint("1").build())
            }
        }
        // Each branch yields a Boolean that is handed back to the adapter.
        dataAdapter.setItemChildClick { _, position, adapter, triggerView, _ ->
            val viewModel = adapter.getItem(position) as BaseAdapterViewModel
            when (triggerView.id) {
                R.id.vGroupCommentContainer -> {
                    // Commenting needs login; otherwise the login screen opens and the topic page
                    // is not shown.
                    if (!UserDataUtil.getInstance().loginStatus) {
                        LoginActivity.goActivity(mActivity)
                    } else {
                        if (viewModel is BaseCommunityUnitModel) {
                            TopicActivity.goActivity(mActivity!!, viewModel.topicId,false,true)
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("版块列表页").action("点击帖子单元").actionParam("帖子id", viewModel.topicId).actionParam("区域", "评论按钮").isOutpoint("1").build())
                        }
                    }
                    true
                }
                R.id.vGroupLikeContainer -> {
                    if (!UserDataUtil.getInstance().loginStatus) {
                        LoginActivity.goActivity(mActivity)
                        true
                    } else {
                        if (viewModel is BaseCommunityUnitModel) {
                            // The current praised flag picks the call: not praised posts a like,
                            // praised removes it.
                            if (!viewModel.praised) {
                                presenter.postPraise(viewModel.topicId)
                            } else {
                                presenter.deletePraise(viewModel.topicId)
                            }
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("版块列表页").action("点击帖子单元").actionParam("帖子id", viewModel.topicId).actionParam("区域", "点赞按钮").isOutpoint("0").build())
                        }
                        false
                    }
                }
                R.id.vGroupCollectContainer -> {
                    if (!UserDataUtil.getInstance().loginStatus) {
                        LoginActivity.goActivity(mActivity)
                        true
                    } else {
                        if (viewModel is BaseCommunityUnitModel) {
                            // Same toggle as the like button, driven by the collected flag.
                            if (!viewModel.collected) {
                                presenter.postCollect(viewModel.topicId)
                            } else {
                                presenter.deleteCollect(viewModel.topicId)
                            }
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("版块列表页").action("点击帖子单元").actionParam("帖子id", viewModel.topicId).actionParam("区域", "收藏按钮").isOutpoint("0").build())
                        }
                        false
                    }
                }
                // Only logs the avatar tap; no navigation happens here.
                R.id.avatar -> {
                    if(viewModel is BaseCommunityUnitModel){
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("版块列表页").action("点击帖子单元").actionParam("帖子id", viewModel.topicId).actionParam("区域", "发布者头像").isOutpoint("1").build())
                    }
                    false
                }
                R.id.tvSubscribe -> {

                    if (!UserDataUtil.getInstance().loginStatus) {
                        LoginActivity.goActivity(mActivity)
                        false
                    } else {
                        if (viewModel is BaseCommunityUnitModel) {
                            // Follows or unfollows the author by userId, depending on isFriend.
                            if (viewModel.isFriend) {
                                presenter.deleteFollow(viewModel.userId)
                            } else {
                                presenter.postFollow(viewModel.userId)
                            }
                            false
                        }else{
                            true
                        }
                    }
                }
                else -> false

            }
        }

        // First load happens once the view is set up, starting from the top.
        presenter?.loadTopics(groupId, Update.Top)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // Both branches reload from the top only on success.
        if (requestCode == 40 && resultCode == Activity.RESULT_OK) {
            presenter?.loadTopics(groupId, Update.Top)
        } else if (requestCode == 350 && resultCode == Activity.RESULT_OK && data != null) {
            // Code 350 also needs a "result" extra; when it is absent, returning here skips the
            // ShareUtil call below as well.
            if (!data.hasExtra("result")) {
                return
            }

            presenter?.loadTopics(groupId, Update.Top)
        }
        // Every other result reaches ShareUtil while the fragment is still attached to an
        // activity.
        val activity = mActivity
        if (activity != null) {
            ShareUtil.getInstance().onActivityResult(activity, requestCode, resultCode, data)
        }
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_group_topic_list
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so clearing it drops its link to
        // the destroyed RecyclerView.
        rvList?.adapter = null
        super.onDestroyView()
    }


    // Sends the presenter's current list with the content source type, then stops whichever
    // refresh or load-more indicator is running.
    override fun onLoadTopicsSuccess() {
        dataAdapter.submitSource(presenter.getDataList(), SOURCE_TYPE_CONTENT)
        vRefreshLayout.finishRefreshOrLoadMore()
    }

    override fun onLoadTopicsFail() {

    }

    // Sends the presenter's list again without a source type and leaves the refresh indicator
    // untouched.
    override fun submitSource() {
        dataAdapter.submitSource(presenter.getDataList())
    }


    override fun topClick() {
        // rvList is null when there is no view, for example after onDestroyView.
        if (rvList == null) {
            return
        }
        // The cast relies on the layout manager set in initView; offset 0 puts the first item
        // flush with the top.
        val manager = rvList.layoutManager as LinearHeadWebViewLayoutManager
        manager.scrollToPositionWithOffset(0, 0)
    }
}
