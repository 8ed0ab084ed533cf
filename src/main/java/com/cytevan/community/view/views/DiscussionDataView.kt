/*
 * Shows a discussion topic screen: a header built from the topic, then one list that joins the
 * top-rated comments and the latest comments, with paged loading at the bottom and comment
 * deletion for admins. initDiscussionData starts three separate requests: the topic detail, up to
 * 8 best comments, and the first 24 latest comments. Each result refills its own backing list, and
 * initCommentData then rebuilds the flat commentList before the view is refreshed.
 * initRecyclerView must run before any loading, because it creates the lists, adapter and head
 * view that the callbacks reach with !!. If the topic fails to load, the content is swapped for a
 * retry status view or a deleted-topic view.
 */
package com.cytevan.community.view.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.cytevan.community.R
import com.cytevan.community.view.DataCoordinatorView
import com.cytevan.community.view.DiscussionHeadView
import com.cytevan.community.view.adapters.DiscussionCommentsAdapter
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.data.repository.community.DiscussionDataSource
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.TitleDataModel
import com.cytevan.core.business_center.models.community.DiscussionModel
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widgets.StatusLayout
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener

class DiscussionDataView : DataCoordinatorView,
	IXListViewListener, DiscussionCommentsAdapter.OnCommentClickListener {

	private var discussionID: String? = null//话题id
	/**
	 * The same list object that initDataView passes to the adapter; initCommentData only clears
	 * and refills it and never reassigns it.
	 */
	private var commentList: MutableList<TitleDataModel<String, CommentModel>>? = null//最终显示列表
	private var recyclerView: PullToRefreshRecyclerView? = null
	/**
	 * Stays -1 until the first Top load sets it to 0. onLoadMore raises it before each bottom
	 * request, so page 1 asks for offset 24 and page 2 for offset 48.
	 */
	private var page = -1
	private var praiseCommentList: MutableList<CommentModel>? = null//最赞列表
	private var normalCommentList: MutableList<CommentModel>? = null//普通列表
	private var discussionModel: DiscussionModel? = null//话题数据
	private var discussionHeadView: DiscussionHeadView? = null//话题头部
	private var statusLayout: StatusLayout? = null//缺省界面
	private var discussionCommentsAdapter: DiscussionCommentsAdapter? = null
	private var tvDatadelete: TextView? = null
	/**
	 * Stops addHeader from adding the cover header again when the detail is fetched more than
	 * once, such as on a retry.
	 */
	private var headerAdded = false

	private fun getDiscussionModel(): DiscussionModel? {
		return discussionModel
	}

	private fun getDiscussionID(): String? {
		return discussionID
	}

	override fun onRefresh() {}

	override fun onLoadMore() {
		if (null == normalCommentList) return
		// Fewer than 24 loaded means the first page was not full, so everything is reloaded from
		// offset 0 as Top and replaced, not appended; for example, 10 loaded comments leads to a
		// fresh request at start 0.
		if (normalCommentList!!.size < 24) {//不需要分页
			getComments(discussionID, 0, Update.Top)
		} else {//需要分页
			page++
			getComments(discussionID, page * 24, Update.Bottom)
		}

	}

	/**
	 * Falls back to a fixed title until the topic detail has arrived.
	 */
	override fun title(): String = discussionModel?.title ?: "话题讨论详情"

	private fun initDataView() {
		commentList = ArrayList()
		praiseCommentList = ArrayList()
		normalCommentList = ArrayList()
		discussionCommentsAdapter = DiscussionCommentsAdapter(context, commentList)
		discussionCommentsAdapter?.setOnCommentClickListener(this)
		discussionHeadView = DiscussionHeadView(context)

		// Both views are inflated without a parent; replaceView puts one of them on screen when
		// the detail request fails.
		statusLayout = View.inflate(context, R.layout.statuslayout_view, null) as StatusLayout
		tvDatadelete = View.inflate(context, R.layout.deletedetail_view, null) as TextView

		// Stays hidden until the detail request succeeds and sets it visible.
		coordinatorLayout.visibility = View.INVISIBLE
		initListener()
	}

	private fun initListener() {
		// A tap retries only the topic detail; the comment lists are not fetched again.
		statusLayout?.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				getDiscussionDetail(discussionID)
			}
		})
	}

	constructor(context: Context?) : super(context)

	constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

	constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	override fun initRecyclerView(recyclerView: PullToRefreshRecyclerView?) {
		// Must come first so the adapter and head view exist before they are attached below.
		initDataView()
		this.recyclerView = recyclerView
		this.recyclerView?.setLayoutManager(LinearLayoutManager(context))
		this.recyclerView?.setPullRefreshLoadEnable(false, true, PullToRefreshBase.Mode.PULL_FROM_END)
		this.recyclerView?.addHeaderView(discussionHeadView)
		this.recyclerView?.setAdapter(discussionCommentsAdapter)
		this.recyclerView?.setOnXListViewListener(this)
	}

	/**
	 * 填充话题头部数据
	 */
	private fun initDiscussionDetail(discussionModel: DiscussionModel?) {
		if (null == discussionModel) return
		discussionHeadView?.initDiscussionData(discussionModel)
		addHeader(discussionModel)

	}

	fun initDiscussionData(discussionID: String?) {
		this.discussionID = discussionID
		getDiscussionDetail(discussionID)
		getBestComments(discussionID)
		getComments(discussionID, 0, Update.Top)
	}

	//话题详情
	private fun getDiscussionDetail(discussionID: String?) {
		// The second argument is true only while no topic model is held yet.
		DiscussionDataSource.get()
			.getDiscussion(discussionID, discussionModel == null)
			.serviceSubscribeBy(
				onNext = { model: DiscussionModel? ->
					discussionModel = model
					showDataView(true)
					coordinatorLayout.visibility = View.VISIBLE
					initDiscussionDetail(discussionModel)
				},
				onError = { code: Int, _: String? ->
					//话题已被删除
					if (code == 20102) {
						replaceView(tvDatadelete)
					} else if (discussionModel == null) {
						// Other errors show the retry status view only when nothing has loaded
						// yet; a topic already on screen stays as it is.
						showDataView(false)
					}
				},
				onComplete = {
					recyclerView?.onRefreshComplete()
				})
	}

	//最精彩的评论
	private fun getBestComments(discussionID: String?) {
		// Asks for up to 8 entries from offset 0, and each success fully replaces the previous
		// best list.
		DiscussionDataSource.get()
			.getCommentsBest(discussionID, 0, 8)
			.serviceSubscribeBy(
				onNext = { list: List<CommentModel>? ->
					praiseCommentList?.clear()
					if (list != null) {
						praiseCommentList?.addAll(list)
					}
					initCommentData()
					recyclerView?.notifyDataSetChanged()
				})
	}

	//话题评论列表
	private fun getComments(discussionID: String?, start: Int, update: Update) {
		DiscussionDataSource.get()
			.getCommentsLatest(discussionID, start, 24)
			.serviceSubscribeBy(
				onNext = { list: List<CommentModel>? ->
					if (update == Update.Top) {
						recyclerView?.notifyDataSetChanged()
						page = 0
						normalCommentList?.clear()
					}
					if (list != null) {
						normalCommentList?.addAll(list)
					}
					initCommentData()
					recyclerView?.notifyDataSetChanged()
				},
				onEmpty = {
					if (update != Update.Top) {
						// An empty Top response leaves the current list unchanged and shows no
						// message.
						XToastUtil.showToast("没有更多评论...")
					}
				},
				onError = { _: Int, _: String? ->
					//加载更多失败时回退页码
					if (update != Update.Top) {
						page--
					}
				},
				onComplete = {
					recyclerView?.onRefreshComplete()
				})
	}

	/**
	 * Builds the list in this order: a best-replies title only when best comments exist, then the
	 * best rows, a latest-replies title that is always added, and then the latest rows. With 2
	 * best and 3 latest this gives 7 entries; with none of either it gives only the latest title.
	 * Each entry holds either a title or a comment, and the other field is null.
	 */
	private fun initCommentData() { //拼接数据
		commentList!!.clear()
		if (praiseCommentList!!.size != 0)
			commentList!!.add(TitleDataModel("最赞回复", null))
		praiseCommentList!!.forEach { commentList?.add(TitleDataModel(null, it)) }
		commentList?.add(TitleDataModel("最新回复", null))
		normalCommentList!!.forEach { commentList!!.add(TitleDataModel(null, it)) }
	}

	fun addComment(commentModel: CommentModel) {
		// The new comment goes to the head of the latest list and is not sent to the server here.
		normalCommentList?.add(0, commentModel)
		initCommentData()
		recyclerView?.notifyDataSetChanged()
	}

	/**
	 * 删除评论，弹框提示
	 */
	override fun deleteComment(commentModel: CommentModel?) {
		if (commentModel == null || XTextUtil.isEmpty(commentModel.commentId)) return
		// Users who are not admins return without a dialog.
		if (!UserDataUtil.getInstance().admin!!) return
		XAlertDialogUtil.myAlertDialog(context,
			"您确定要删除评论吗？",
			XResourcesUtil.getString(R.string.dialog_cancel), null,
			XResourcesUtil.getString(R.string.dialog_submit),
			object : XAlertDialogUtil.Callback {
				override fun getCallback() {
					// Runs only after the user confirms, and calls the String overload below.
					deleteComment(commentModel.commentId)
				}

			}
		)
	}

	/**
	 * 执行删除评论
	 */
	private fun deleteComment(commentId: String?) {
		(context as? BaseActivity)?.showProgressDialogMessage("删除评论中...")
		DiscussionDataSource.get()
			.deleteComment(commentId)
			.serviceSubscribeBy(
				onNext = { _: Void? ->
					removeComment(praiseCommentList!!, commentId)
					removeComment(normalCommentList!!, commentId)
					initCommentData()
					recyclerView?.notifyDataSetChanged()
				},
				onComplete = {
					(context as? BaseActivity)?.dismissProgressDialog()
				})
	}

	private fun removeComment(comments: MutableList<CommentModel>, commentId: String?) {
		var index = 0
		val size = comments.size
		// A linear search for the first matching id; only that one entry is removed, and if no
		// entry matches, index ends at size and nothing is removed.
		while (index < size && comments[index].commentId != commentId) index++
		if (index < comments.size) comments.removeAt(index)
	}

	/**
	 * 切换组件显示
	 */
	private fun showDataView(isReal: Boolean?) {
		// true shows the coordinator content; false shows the status view, which retries on tap.
		if (isReal!!)//显示主布局
			replaceView(coordinatorLayout)//替换并且显示
		else
			replaceView(statusLayout)
	}

	private fun addHeader(discussionModel: DiscussionModel?) {
		if (discussionModel == null || headerAdded) return
		headerAdded = true
		// Builds the cover header once: a 200dp-high image, the title wrapped in # marks, and the
		// heat value.
		val view = View.inflate(context, R.layout.discussiondata_headview, null)
		val ivBg = view.findViewById<View>(R.id.iv_discussiondata_bg) as ImageView
		val tvTitle = view.findViewById<View>(R.id.tv_discussiondata_title) as TextView
		val tvHeat = view.findViewById<View>(R.id.tv_discussiondata_heat) as TextView
		// One params object is shared by the header root and its background image, so both take
		// the full width and 200dp.
		val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, XDensityUtil.dp2px(200f))
		view.layoutParams = params
		ivBg.layoutParams = params
		load(ivBg, discussionModel.cover!!.getL().getUrl())
		tvTitle.text = "#${discussionModel.title}#"
		tvHeat.text = "热度  ${discussionModel.hot}"
		addHeaderView(view)
	}

}
