/*
 * Shows one group's topics in a paged RecyclerView, drawing a coloured gap above each row and
 * auto-playing short videos that cross the middle third of the window. initView asks the presenter
 * for the first page, and each pull-up asks for the next one. The presenter answers through
 * onLoadTopicsSuccess or submitSource, and the fragment then pushes the presenter's data list into
 * the adapter. Taps on a row play a video inline, open the short-video pager or open the topic
 * page, while comment, like, collect and follow controls send signed-out users to login and
 * otherwise call the presenter.
 */
package com.cytevan.community.view.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
import com.cytevan.core.business_center.model.bean.SvideoBean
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
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.media.player.VideoBean
import com.cytevan.media.video.view.VideoPlayerLayout
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.addItemDecoration
import core.support.unsafeLazy

class GroupTopicListFragment : NewBaseMvpFragment<GroupTopicListProtocol.Presenter>(), GroupTopicListProtocol.View {

    companion object {

        /**
         * Passed to the adapter only by onLoadTopicsSuccess; the submitSource callback submits
         * without any source type.
         */
        const val SOURCE_TYPE_CONTENT = 3

        @JvmStatic
        fun newInstance(groupId: String, topicType: TopicType = TopicType.ALL): GroupTopicListFragment {
            val fragment = GroupTopicListFragment()

            val args = Bundle()
            args.putString("groupID", groupId)
            args.putSerializable("TOPIC_TYPE", topicType)
            fragment.arguments = args
            return fragment
        }

        enum class TopicType {
            SORT_BY_CREATE,
            ALL,
            BEST
        }
    }

    /**
     * Built on first access with mActivity!!, so the activity must already be attached; initView
     * is the first place that touches it.
     */
    private val dataAdapter: CommunityAdapter by lazy { CommunityAdapter(mActivity!!) }
    /**
     * A missing argument gives an empty id, which is still passed to every presenter load call.
     */
    private val groupId: String by lazy { arguments?.getString("groupID") ?: "" }
    private val itemGap: Int by lazy { XResourcesUtil.getDimensionPixelSize(R.dimen.dp10) }
    private val dividerPaint: Paint by lazy { Paint() }

    /**
     * Kept as the enum's name string, not the enum itself, so all later comparisons are against
     * names; an absent or wrong-typed argument falls back to "ALL".
     */
    private val topicType: String by unsafeLazy {
        (arguments?.getSerializable("TOPIC_TYPE") as? TopicType)?.name ?: TopicType.ALL.name
    }

    /**
     * The helper key joins the class's simple name and the topic type, e.g.
     * "GroupTopicListFragment_BEST", so instances with different topic types get different keys.
     */
    private val autoPlayHelper: FragmentAutoPlayAndPauseVideoHelper<GroupTopicListFragment> by unsafeLazy {
        FragmentAutoPlayAndPauseVideoHelper(this, "${javaClass.simpleName}_$topicType")
    }

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        // Reading the delegate here creates the lazy helper, which in turn reads topicType from
        // the arguments.
        return autoPlayHelper.lifecycleDelegate
    }

    override fun initView(contentView: View) {
        contentView.findViewById<RecyclerView>(R.id.rvList).apply {
            adapter = dataAdapter
            itemAnimator = null
            layoutManager = LinearHeadWebViewLayoutManager(mActivity)

            dividerPaint.color = XResourcesUtil.getColor(R.color.line_e9e9e9)
            // onItemOffsets reserves itemGap pixels above every child, and onDraw fills exactly
            // that strip across the child's width with the divider colour. For example, with a
            // 30px gap and a child whose top is 130, the strip runs from 100 to 130.
            addItemDecoration(
                onDraw = { c: Canvas, parent: RecyclerView, _: RecyclerView.State ->
                    val childCount = parent.childCount
                    for (i in 0 until childCount) {
                        val child = parent.getChildAt(i)
                        c.drawRect(child.left.toFloat(), (child.top - itemGap).toFloat(), child.right.toFloat(), child.top.toFloat(), dividerPaint)
                    }
                },
                onItemOffsets = { outRect: Rect, _: View, _: RecyclerView, _: RecyclerView.State ->
                    outRect.top = itemGap
                }
            )
        }

        autoPlayHelper.bindingRecyclerView(contentView.findViewById(R.id.rvList))
        // Posted so it runs after layout, when the decor view has been measured; measured sizes
        // read earlier could be zero.
        contentView.findViewById<RecyclerView>(R.id.rvList).post {
            val autoAutoPlayRect = Rect()

            val location = IntArray(2)
            mActivity!!.window.decorView.getLocationOnScreen(location)

            val width = mActivity!!.window.decorView.measuredWidth
            val height = mActivity!!.window.decorView.measuredHeight
            autoAutoPlayRect.left = location[0]
            // The rect covers the middle third of the window in screen coordinates; a window at
            // y=0 that is 1800px tall gives top 600 and bottom 1200.
            autoAutoPlayRect.top = location[1] + height / 3
            autoAutoPlayRect.right = location[0] + width
            autoAutoPlayRect.bottom = location[1] + height * 2 / 3

            autoPlayHelper.setAutoPlayRect(autoAutoPlayRect)
        }

        contentView.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout).apply {
            setEnableMode(false, true)
            // Only a load-more delegate is set, and each load-more asks for the next bottom page
            // of the same group.
            setMultiPurposeDelegate(
                onLoadMore = { presenter.loadTopics(groupId, Update.Bottom) }
            )
        }

        //帖子被点击
        dataAdapter.setItemClick { _: Int, position: Int, _: AbstractMultiAdapter<*>, view: View ->
            val item = dataAdapter.getItem(position) as TypeViewModel

            if(item is SimpleShortVideoTopicBean) {
                val mActivity = mActivity
                // Inline playback needs three things: a non-blank video url, a tapped view that is
                // a VideoPlayerLayout, and an activity that provides a player manager.
                if (item.shortVideoUrl.isNotBlank() && view is VideoPlayerLayout && mActivity is IActivityVideoPlayerManagerProvider) {


                    // The first tap on a video that isn't playing starts it in place and stops
                    // there; a tap while it is playing falls through and opens the pager.
                    if (!mActivity.provideManager().isPlaying(autoPlayHelper.videoPlayerGroup, view)) {
                        mActivity.provideManager().play(
                            autoPlayHelper.videoPlayerGroup,
                            view,
                            VideoBean(item.shortVideoUrl, "", 2))
                        return@setItemClick
                    }
                }

                // The start index is the position of the video whose id equals the tapped topicId;
                // the last match wins, and with no match the pager opens at 0.
                var index = 0
                presenter.getSvideoBeanList().forEachIndexed { index1: Int, svideoBean: SvideoBean ->
                    if(svideoBean.id == item.topicId) {
                        index = index1
                    }
                }
                // The load-more query depends on the topic type: ALL uses "group" sorted by
                // response_time:desc, and any other type, SORT_BY_CREATE included, uses
                // "group_best" sorted by create_time:desc.
                SvideoActivity.goActivity( mActivity,  presenter.getSvideoBeanList(),  index,  CommonShortVideoLoadMoreHandler(
                    if( topicType == TopicType.ALL.name ) "group" else "group_best",
                    if( topicType == TopicType.ALL.name ) mapOf("groupId" to groupId, "sortby" to "response_time:desc") else mapOf("groupId" to groupId, "sortby" to "create_time:desc")))
            }
            else  if (item is BaseCommunityUnitModel) {
                // The topic is opened by dataId, while the statistics event records topicId.
                TopicActivity.goActivity(mActivity!!, item.dataId, false)
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("版块列表页")
                    .action("点击帖子单元")
                    .actionParam("帖子id", item.topicId)
                    .actionParam("区域", "内容区")
                    .isOutpoint("1")
                    .build())
            }
        }

        //帖子里面的子View被点击
        dataAdapter.setItemChildClick { _: Int, position: Int, adapter: AbstractMultiAdapter<*>, triggerView: View, _: Bundle ->
            val item = adapter.getItem(position) as BaseAdapterViewModel
            // Comment and login redirects return true; like, collect and avatar fall through to
            // false; subscribe returns false when signed out and true for items that are not
            // community units.
            when (triggerView.id) {
                R.id.vGroupCommentContainer -> {
                    if (!UserDataUtil.getInstance().loginStatus) {
                        LoginActivity.goActivity(mActivity)
                        return@setItemChildClick true
                    }

                    if (item is BaseCommunityUnitModel) {
                        TopicActivity.goActivity(mActivity!!, item.topicId, false, true)
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("版块列表页")
                            .action("点击帖子单元")
                            .actionParam("帖子id", item.topicId)
                            .actionParam("区域", "评论按钮")
                            .isOutpoint("1")
                            .build())
                    }
                    return@setItemChildClick true
                }

                R.id.vGroupLikeContainer -> {
                    if (!UserDataUtil.getInstance().loginStatus) {
                        LoginActivity.goActivity(mActivity)
                        return@setItemChildClick true
                    }

                    if (item is BaseCommunityUnitModel) {
                        // The item's current praised flag picks whether to add or remove the
                        // praise; this block never changes the flag itself.
                        if (!item.praised) {
                            presenter.postPraise(item.topicId)
                        } else {
                            presenter.deletePraise(item.topicId)
                        }
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("版块列表页")
                            .action("点击帖子单元")
                            .actionParam("帖子id", item.topicId)
                            .actionParam("区域", "点赞按钮")
                            .isOutpoint("0")
                            .build())
                    }
                }

                R.id.vGroupCollectContainer -> {
                    if (!UserDataUtil.getInstance().loginStatus) {
                        LoginActivity.goActivity(mActivity)
                        return@setItemChildClick true
                    }

                    if (item is BaseCommunityUnitModel) {
                        // Works like the like toggle, driven by the current collected flag.
                        if (!item.collected) {
                            presenter.postCollect(item.topicId)
                        } else {
                            presenter.deleteCollect(item.topicId)
                        }
                        EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder("版块列表页")
                                .action("点击帖子单元")
                                .actionParam("帖子id", item.topicId)
                                .actionParam("区域", "收藏按钮")
                                .isOutpoint("0")
                                .build()
                        )
                    }
                }

                R.id.tvSubscribe -> {
                    if (!UserDataUtil.getInstance().loginStatus) {
                        LoginActivity.goActivity(mActivity)
                        return@setItemChildClick false
                    }

                    if (item is BaseCommunityUnitModel) {
                        // Follow state comes from isFriend, and the request targets the author's
                        // userId rather than the topic.
                        if (item.isFriend) {
                            presenter.deleteFollow(item.userId)
                        } else {
                            presenter.postFollow(item.userId)
                        }
                    } else {
                        return@setItemChildClick true
                    }
                }

                R.id.avatar -> {
                    // An avatar tap only records a statistics event here.
                    if (item is BaseCommunityUnitModel) {
                        EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder("版块列表页")
                            .action("点击帖子单元")
                            .actionParam("帖子id", item.topicId)
                            .actionParam("区域", "发布者头像")
                            .isOutpoint("1")
                            .build())
                    }
                }
            }
            return@setItemChildClick false
        }

        // Requested after all listeners are set, so the first results reach a fully configured
        // adapter.
        presenter?.loadTopics(groupId, Update.Top)
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_group_topic_list
    }

    override fun initPresenter(): GroupTopicListPresenter {
        return GroupTopicListPresenter(this)
    }

    override fun onDestroyView() {
        // The adapter outlives the view as a lazy property, so it is detached here, letting the
        // old RecyclerView stop observing it.
        view?.findViewById<RecyclerView>(R.id.rvList)?.adapter = null
        super.onDestroyView()
    }

    /*
    * 数据相关
    * */
    override fun onLoadTopicsSuccess() {
        // A successful page is submitted with the content source type, and then the load-more
        // spinner is ended; view!! requires the view to still exist when the callback arrives.
        dataAdapter.submitSource(presenter.getDataList(), SOURCE_TYPE_CONTENT)
        view!!.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout).finishLoadMoreState()
    }

    override fun onLoadTopicsFail() {
    }

    override fun submitSource() {
        // Re-submits the presenter's whole current list with no source type.
        dataAdapter.submitSource(presenter.getDataList())
    }

    /*
    * 其它框架
    * */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches request and result codes as a pair, so a code counts only with RESULT_OK.
        when (requestCode to resultCode) {
            40 to Activity.RESULT_OK -> {
                presenter?.loadTopics(groupId, Update.Top)
            }
            350 to Activity.RESULT_OK -> {
                if (data != null) {
                    // A result without a "result" extra returns early, which also skips the
                    // ShareUtil forwarding below.
                    if (!data.hasExtra("result"))
                        return
                    presenter?.loadTopics(groupId, Update.Top)
                }
            }
        }
        // Every result not returned early above, matched or not, is handed to ShareUtil while an
        // activity is attached.
        mActivity?.let {
            ShareUtil.getInstance().onActivityResult(it, requestCode, resultCode, data)
        }
    }
}
