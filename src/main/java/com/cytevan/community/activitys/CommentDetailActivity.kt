/*
 * Shows one comment and its replies, loaded by id from the topic, course or article backend that
 * the launching intent's type selects, and lets the user post replies or delete entries.
 * initAllData reads the intent, binds the adapter to mCommentList and loads the comment. The send
 * layout, the adapter click callbacks and onActivityResult then change that same list in place and
 * call notifyDataSetChanged. replyId and replyPosition are public so the click callbacks in this
 * package can pick the comment the next post replies to. Each request's disposable is added to
 * subscriptions.
 */
package com.cytevan.community.activitys

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.cytevan.community.R
import com.cytevan.community.R2
import com.cytevan.community.content.TopicCourseType
import com.cytevan.community.content.intents.CommentIntent
import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.adapters.CommentsAdapter
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.data.repository.education.CourseDataSource
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.ReviewModel
import com.cytevan.core.business_center.network.ArticleRepository
import com.cytevan.core.business_center.network.base.BaseRetrofitApi
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.widgets.SendMessageLayout
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshAdapterRecyclerViewBase
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase
import java.util.Arrays

class CommentDetailActivity : BusinessBaseActivity() {
    @BindView(R2.id.smlEdit)
    lateinit var smlEdit: SendMessageLayout

    @BindView(R2.id.listview)
    lateinit var listview: PullToRefreshRecyclerView
    private var mCommentAdapter: CommentsAdapter? = null
    /**
     * The displayed comment tree, shared with the adapter. After a load it holds at most one
     * top-level entry. New top-level posts are appended after it, and replies go into an entry's
     * sub_comments.
     */
    private var mCommentList: MutableList<CommentModel>? = ArrayList()
    private var replyName: String? = null
    /**
     * Id of the comment the next post replies to; null or empty means a top-level post. It is set
     * from the intent and by LoginCallback and DialogCallback, and cleared after a reply succeeds.
     */
    var replyId: String? = null
    /**
     * Index into mCommentList whose sub_comments receives a successful reply; it is 0 when no
     * reply is pending.
     */
    var replyPosition = 0
    private var topicId: String? = null
    private var commentId: String? = null
    /**
     * Request body fields reused across posts; postComments clears it first, so fields from an
     * earlier reply never carry over.
     */
    private val mMaps = ArrayMap<String, String>()
    private var type = TopicCourseType.topic
    private val articleRepository = ArticleRepository.create(mContext)

    override fun onCreateViewLayoutId(): Int {
        return R.layout.topic_commentdetail_activity_main
    }

    override fun findViewByIds() {}
    override fun initAllData() {
        supportActionBar?.setTitle("评论")
        // If the extra is missing, every id stays null and type falls back to topic.
        val commentIntent = intent.getParcelableExtra<CommentIntent>("commentIntent")
        topicId = commentIntent?.topicID
        commentId = commentIntent?.commentID
        replyName = commentIntent?.replyName
        replyId = commentIntent?.replyID
        type = commentIntent?.type ?: TopicCourseType.topic
        mCommentAdapter = CommentsAdapter(mContext, mCommentList)
        listview.layoutManager = LinearLayoutManager(mContext)
        listview.adapter = mCommentAdapter
        // Pull-to-refresh and load-more are both off, so the list changes only through the
        // requests below.
        listview.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.BOTH)
        // The hint names a reply target only when both the name and the id are present.
        if (replyName.isNullOrEmpty().not()) {
            if (replyId.isNullOrEmpty().not()) {
                smlEdit.setHintText("回复:$replyName")
            }
        }
        // Photo upload category: topics and short videos use topic_comment, while courses and
        // articles use course_comment.
        if (type == TopicCourseType.topic || type == TopicCourseType.shortVideo) {
            smlEdit.setPostPhotoType("topic_comment")
        } else {
            smlEdit.setPostPhotoType("course_comment")
        }
        getCommentDetail()
    }

    override fun initListener() {
        // The send callback reads replyId and replyPosition at click time, so the last reply
        // target set by the click callbacks decides where the result lands.
        smlEdit.setOnSendClick { code, content -> postComments(replyId, content, code, replyPosition) }
        //回复点击事件回调
        mCommentAdapter?.setOnTopicCommentClick(CommentDetailTopicCommentClickListener(this))
        listview.setOnScrollListener(object : PullToRefreshAdapterRecyclerViewBase.OnScrollListener {
            override fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {
                // State 1 is RecyclerView's dragging state; dropping focus once the user starts
                // dragging takes focus away from the input box.
                if (1 == scrollState) {
                    val view = currentFocus
                    view?.clearFocus()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.text, menu)
        val item = menu.findItem(R.id.submit)
        // The reused menu item becomes a "view topic" entry, handled in onOptionsItemSelected.
        item.title = "查看话题"
        return super.onCreateOptionsMenu(menu)
    }

    /*******************************************************业务请求 */
    /**
     * 话题:获取评论详情
     */
    private fun getCommentDetail() {
        // Picks the data source by type. The topic and short-video source gets "" for a null id,
        // while the course source gets the id as is. A null stream means nothing is subscribed.
        val disposable = when (type) {
            TopicCourseType.topic, TopicCourseType.shortVideo -> {
                TopicDataSource.get().getComment(commentId ?: "", null)
            }
            TopicCourseType.course -> {
                CourseDataSource.get().getComment(commentId, null)
            }
            TopicCourseType.atricle -> articleRepository.getCommentsDetail(commentId ?: "", null)
        }?.serviceSubscribeBy(onNext = {
            mCommentList?.clear()
            it?.let {
                // Clearing first makes repeated loads replace the entry rather than duplicate it;
                // a null result leaves the list empty.
                mCommentList?.add(it)
            }
            mCommentAdapter?.notifyDataSetChanged()
        })
        disposable?.let { subscriptions?.add(disposable) }
    }

    /**
     * 话题评论:删除该评论
     */
    fun deleteComments(commentId: String?, position: Int, childPosition: Int) {
        // LoginCallback shows the progress dialog before calling this, and both the success and
        // error paths dismiss it.
        val disposable = when (type) {
            TopicCourseType.topic, TopicCourseType.shortVideo -> {
                TopicDataSource.get().deleteComment(commentId.orEmpty())
            }
            TopicCourseType.atricle -> articleRepository.deleteComment(commentId.orEmpty())
            TopicCourseType.course -> CourseDataSource.get().deleteComment(commentId)
        }?.serviceSubscribeBy(onNext = {
            // childPosition 为 -1 时删除的是主评论,否则删除其子评论
            if (childPosition == -1) {
                mCommentList?.let {
                    // Out-of-range indexes are ignored. For example, position 3 on a one-entry
                    // list removes nothing, but the list is still refreshed.
                    if (position in 0..it.lastIndex) {
                        it.removeAt(position)
                    }
                }
            } else {
                // Requires position to name an existing entry whose sub_comments is non-null.
                val subComments = mCommentList?.getOrNull(position)?.sub_comments!!
                if (childPosition in 0..subComments.lastIndex) {
                    subComments.removeAt(childPosition)
                }
            }
            mCommentAdapter?.notifyDataSetChanged()
            dismissProgressDialog()
        }, onError = { _, _ ->
            dismissProgressDialog()
        })
        disposable?.let { subscriptions?.add(disposable) }
    }

    private fun postComments(replyCommentId: String?, content: String?, code: String?, position: Int) {
        // A post is refused only when both the uploaded image code and the text are empty, so an
        // image-only post goes through.
        if (code.isNullOrEmpty() && content.isNullOrEmpty()) {
            XToastUtil.showToast("请输入内容...")
            return
        }
        mMaps.clear()
        mMaps["content"] = content.toString()
        // reply_id is sent only for a non-empty reply target; without it the server receives a
        // top-level comment.
        if (replyCommentId.isNullOrEmpty().not()) {
            mMaps["reply_id"] = replyCommentId.toString()
        }
        if (code.isNullOrEmpty()) {
        } else {
            // The single uploaded image code is wrapped in a one-element list before
            // listToStringParams converts it.
            mMaps["images"] = BaseRetrofitApi.listToStringParams(Arrays.asList(code))
        }
        showProgressDialogMessage("评论中...")
        // topicId is the parent topic, course or article id that receives the comment.
        val disposable = when (type) {
            TopicCourseType.topic, TopicCourseType.shortVideo -> {
                TopicDataSource.get().postComments(topicId ?: "", mMaps)
            }
            TopicCourseType.course -> {
                CourseDataSource.get().postComments(topicId, mMaps)
            }
            TopicCourseType.atricle -> {
                articleRepository.postComments(topicId.toString(), mMaps)
            }
        }?.serviceSubscribeBy(onError = { _, _ -> dismissProgressDialog() }, onSuccess = {
            dismissProgressDialog()
            if (!replyCommentId.isNullOrEmpty()) {
                // The reply is appended to the entry at position, and the target is then reset so
                // the next send is top-level. If no such entry exists, the reply is not shown, but
                // the reset still happens.
                mCommentList?.getOrNull(position)?.sub_comments?.add(it)
                replyId = null
                replyPosition = 0
                smlEdit.clear()
                mCommentAdapter?.notifyDataSetChanged()
            } else {
                smlEdit.clear()
                // A top-level result is appended after the loaded comment.
                mCommentList?.add(it)
                mCommentAdapter?.notifyDataSetChanged()
            }
        })
        disposable?.let { subscriptions?.add(disposable) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 206 is the request code LoginCallback passes to ReviewHomeworkActivity; its result
        // carries the row position and the updated ReviewModel. All other results are forwarded to
        // smlEdit.
        if (requestCode == 206 && data != null && resultCode == RESULT_OK) {
            if (data.hasExtra("position")
                    && data.hasExtra("review")
                    && mCommentList != null
                    && mCommentAdapter != null) {
                val position = data.getIntExtra("position", -1)
                // Replaces the review of the entry at the returned position, then redraws the
                // list.
                val model = mCommentList?.get(position)
                model?.review = data.getSerializableExtra("review") as ReviewModel
                mCommentAdapter?.notifyDataSetChanged()
            }
        } else {
            smlEdit.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.submit) {
            // Opens the parent only when topicId is known, and the target screen is chosen by
            // type.
            if (topicId.isNullOrEmpty().not()) {
                when (type) {
                    TopicCourseType.topic -> {
                        TopicActivity.goActivity(mActivity, topicId.toString())
                    }
                    TopicCourseType.course -> {
                        CourseDetailActivity.goActivity(mActivity, topicId.toString())
                    }
                    TopicCourseType.atricle -> {
                        ArticleDetailActivity.goActivity(mActivity, topicId.toString())
                    }
                    TopicCourseType.shortVideo -> {
                        SvideoActivity.goActivity(mActivity, topicId.toString())
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @Deprecated("兼容JAVA不支持参数默认值特性", ReplaceWith("goActivity(activity, commentIntent, BaseActivity.NO_REQUEST_CODE)",
                "com.cytevan.community.activitys.CommentDetailActivity.Companion.goActivity",
                "com.cytevan.core.business_center.activity.base.BaseActivity"))
        @JvmStatic
        fun goActivity(activity: Activity, commentIntent: CommentIntent) {
            goActivity(activity, commentIntent, BaseActivity.NO_REQUEST_CODE)
        }

        @JvmStatic
        fun goActivity(activity: Activity, commentIntent: CommentIntent, requestCode: Int = BaseActivity.NO_REQUEST_CODE) {
            // Stores the CommentIntent under the "commentIntent" key that initAllData reads.
            BaseActivity.startGoActivity(activity, Intent(activity, CommentDetailActivity::class.java)
                    .putExtra("commentIntent", commentIntent), requestCode)
        }
    }
}
