/*
 * Shows a discussion's comments as one list of TitleDataModel rows, where title rows act as
 * section headers and content rows hold a CommentModel. Title rows get their own sub view type and
 * header layout, and their text is set in onBindSubViewHolder. Content rows use the base item
 * layout and are filled in convert. A tap on the praise label goes through PraiseClickListener and
 * then PraiseLoginCallback, which call back into postPraise once login succeeds. A long press on a
 * comment row passes the comment to the listener set through setOnCommentClickListener.
 */
package com.cytevan.community.view.adapters

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.community.R
import com.cytevan.core.business_center.activity.ImageLookActivity
import com.cytevan.core.business_center.content.intents.ImageLookIntent
import com.cytevan.core.business_center.data.repository.community.DiscussionDataSource
import com.cytevan.core.business_center.interfaces.UserOnClickListener
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.models.TitleDataModel
import com.cytevan.core.business_center.utils.TimeUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.widgets.MyTextUtil
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.business_center.widgets.UserNameView
import com.cytevan.core.support.adapter.BaseRecyclerAdapter
import com.cytevan.core.support.adapter.ViewHolder
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.widget.load

/**
 * 帖子评论 adapter
 */
class DiscussionCommentsAdapter(context: Context, mData: List<TitleDataModel<String,CommentModel>>?) : BaseRecyclerAdapter<TitleDataModel<String,CommentModel>>(context, mData,R.layout.discussioncommentsadapter_item) {

    /**
     * Sub view type for title rows; every other row reports 0.
     */
    companion object {
        /**title数据 子viewType*/
        private val SUB_VIEW_TITLE_TYPE = -90002
    }

    /**
     * Stays null until setOnCommentClickListener is called; while it is null, a long press only
     * returns false.
     */
    private var listener: OnCommentClickListener? = null

    /**
     * 评论点赞
     */
    internal fun postPraise(textView: TextView?, commentModel: CommentModel) {
        // The count, the praised flag and the label change only in onNext, so a failed request
        // leaves the comment as it was. For example, praise_count 4 becomes 5, the label shows "5"
        // and is marked selected. A null textView updates only the model.
        DiscussionDataSource.get().postCommentPraise(commentModel.commentId)
                .serviceSubscribeBy(onNext = {
                    commentModel.praise_count = commentModel.praise_count!! + 1
                    commentModel.praised = true
                    textView?.text = commentModel.praise_count.toString()
                    textView?.isSelected = true
                })
    }

    /**
     * 点击缩略图查看大图
     *
     */
    private  fun toPhotoImageActivity(v: View, c: List<ImageCollectionModel>) {
        // Every tap opens the viewer at index 0 with the whole image list; context must be an
        // Activity for the cast to succeed.
        v.setOnClickListener { ImageLookActivity.goActivity(context as Activity, ImageLookIntent(0, ImageLookActivity.ImageLookType.images,c)) }
    }

    /**
     * 添加itemview布局，跟据type区分
     */
    override fun getItemSubViewType(position: Int): Int {
        // Content rows keep 0, so only title rows are routed to onCreateSubViewHolder's header
        // branch.
        var type = 0
        if ((getItem(position) as TitleDataModel<*, *>).type() == TitleDataModel.titleType.title) {
            //设置成title
            type = SUB_VIEW_TITLE_TYPE
        }
        return type
    }

    /**
     * 跟据type区分布局
     */
    override fun onCreateSubViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        return when (viewType) {
            // Only SUB_VIEW_TITLE_TYPE inflates a holder here (the header layout); any other type
            // yields null.
            SUB_VIEW_TITLE_TYPE -> RecyclerArrayAdapter.MyHolder((inflater.inflate(R.layout.discussioncommentsadapter_item_header, viewGroup, false)))
            else -> {
                null
            }
        }
    }
    fun setOnCommentClickListener(listener: OnCommentClickListener) {
        this.listener = listener
    }
    interface OnCommentClickListener {
        fun deleteComment(comment: CommentModel?)
    }

    /**
     * Binds content rows only. Title rows and null items just clear the long-click listener, so a
     * view recycled from a comment row does not keep that row's delete handler.
     */
    override fun convert(convertView: View, c: TitleDataModel<String, CommentModel>?, position: Int) {
        //评论内容条目
        if (c != null && c.type() == TitleDataModel.titleType.content) {
            //视图控件
            val mAIv_discussioncomment_avatar = ViewHolder.get(convertView, R.id.riv_discussioncomment_avatar) as UserAvatarView
            val mATv_discussioncomment_userName = ViewHolder.get(convertView, R.id.tv_discussioncomment_username) as UserNameView
            val mATv_discussioncomment_time = ViewHolder.get(convertView, R.id.tv_discussioncomment_time) as TextView
            val mATv_discussioncomment_comments = ViewHolder.get(convertView, R.id.tv_discussioncomment_comments) as TextView
            val mAIv_discussioncomment_image = ViewHolder.get(convertView, R.id.iv_discussioncomment_image) as ImageView
            val mATv_discussioncomment_praise = ViewHolder.get(convertView, R.id.tv_discussioncomment_praise) as TextView
            //赋值
            //昵称

            mATv_discussioncomment_userName.text = c.content!!.user!!.nickname
            //v标识
            mATv_discussioncomment_userName.setImageUrl(c.content!!.user!!.cpmaModel.icon, false)
            //头像
            mAIv_discussioncomment_avatar.setAvatar(c.content!!.user!!.avatar.m.url, c.content!!.user!!.verified_type, UserAvatarView.MaskSize.normal)
            // Tapping the avatar hands the commenter's uid to UserOnClickListener.
            mAIv_discussioncomment_avatar.setOnClickListener(UserOnClickListener(context, c.content!!.user!!.uid,null))
            //时间
            mATv_discussioncomment_time.text = TimeUtil.getTimeString(c.content!!.create_time!!)
            //文字评论
            if (!XTextUtil.isEmpty(c.content!!.content)){
                // The text view is shown or set to GONE on every bind, so a recycled row never
                // keeps the visibility of an earlier comment.
                mATv_discussioncomment_comments.visibility = View.VISIBLE
                val s = MyTextUtil.replace(c.content!!.content)
                //匹配文字

                mATv_discussioncomment_comments.text = s
            }else{
                mATv_discussioncomment_comments.visibility = View.GONE
            }
            //评论图片
            if (!c.content!!.images!!.isEmpty()){
                mAIv_discussioncomment_image.visibility = View.VISIBLE
                // Only the first image is loaded as the thumbnail, but the viewer gets the full
                // list.
                load(mAIv_discussioncomment_image,c.content!!.images!![0].m.getUrl())
                toPhotoImageActivity(mAIv_discussioncomment_image, c.content!!.images!!)
            }else{
                mAIv_discussioncomment_image.visibility = View.GONE
            }
            //赞
            mATv_discussioncomment_praise.isSelected = c.content!!.praised!!
            // A count of 0 shows the label "赞" instead of a number; a count of 3 shows "3".
            mATv_discussioncomment_praise.text = if (c.content!!.praise_count == 0) "赞" else c.content!!.praise_count.toString()
            //点赞
            mATv_discussioncomment_praise.setOnClickListener ( PraiseClickListener(this,c))
            //删除评论
            convertView.setOnLongClickListener{
                listener?.deleteComment(c.content)
                // Returning false leaves the long press unconsumed.
                false
            }
        }else{
            convertView.setOnLongClickListener(null)
        }


    }

    override fun onBindSubViewHolder(convertView: View, item: TitleDataModel<String, CommentModel>, position: Int) {
        // Super runs first; after that only title rows get their header text.
        super.onBindSubViewHolder(convertView, item, position)
        //判断是不是头
        if (item.type() == TitleDataModel.titleType.title) {
            //赋值
            (ViewHolder.get(convertView, R.id.tv_discussioncomment_head_title) as TextView).text = item.title
        }
    }

}
