/*
 * Fills a read-only review row from a GoodsReviewBean: avatar, name, time, stars, content, photo
 * thumbnails, reply text and two optional badge images. Views are fetched with ViewHolder.get in
 * convert, and every field is set on each bind because rows may be recycled. Tapping a thumbnail
 * logs two tracking events tagged with pageName, goodsId and type, then opens the image viewer at
 * that index. goodsId stays null in those events unless setId was called first.
 */
package com.cytevan.mall.view.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.cytevan.core.business_center.activity.ImageLookActivity
import com.cytevan.core.business_center.content.intents.ImageLookIntent
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.widgets.MyTextUtil
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.adapter.BaseRecyclerAdapter
import com.cytevan.core.support.adapter.ViewHolder
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XTimeUtil
import com.cytevan.core.support.widget.load
import com.cytevan.mall.R
import com.cytevan.mall.util.MyStyleSpan
import com.cytevan.mall.view.RatingBar
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class GoodsReviewsAdapter(context: Context, data: List<GoodsReviewBean>, var pageName: String = "商品详情_评价") : BaseRecyclerAdapter<GoodsReviewBean>(context,data,R.layout.goodscommentlist_item) {

    private val REPLY_NAME = "客服回复： "
    /**
     * Marks where the styled prefix ends inside the reply text.
     */
    private val REPLY_NAME_LENGTH = REPLY_NAME.length
    /**
     * Thumbnail side in pixels: the screen width minus a fixed margin, split four ways with
     * integer division. For example, with 1080 px and a 135 px margin each thumbnail is 236 px
     * square.
     */
    private var width = (XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp45)) / 4
    private var goodsId: String? = null
    /**
     * Computed once at construction, so later changes to pageName do not change type. The default
     * pageName selects the second value.
     */
    private var type = if (pageName != "商品详情_评价") "商品" else "评价"

    fun setId(id: String) {
        this.goodsId = id
    }

    override fun convert(convertView: View?, item: GoodsReviewBean?, position: Int) {
        var ivAvatar = ViewHolder.get(convertView, R.id.iv_item_avatar) as UserAvatarView
        var tvContent = ViewHolder.get(convertView, R.id.tv_item_content) as TextView
        var tvName = ViewHolder.get(convertView, R.id.tv_item_name) as TextView
        var rbStar = ViewHolder.get(convertView, R.id.rb_item_rating) as RatingBar
        var ll_img =   ViewHolder.get(convertView, R.id.ll_item_img) as LinearLayout
        var tv_time = ViewHolder.get(convertView, R.id.tv_item_time) as TextView
        var tv_reply = ViewHolder.get(convertView, R.id.tv_item_reply) as TextView
        var ivVipLevel = ViewHolder.get(convertView, R.id.ivVipLevel) as ImageView
        var ivRecommendedMark = ViewHolder.get(convertView, R.id.ivRecommendedMark) as ImageView

        // For a null item the row keeps whatever the previous bind left in it.
        item?.apply {
            ivAvatar.setAvatar(this.avatar,this.headwearMark)
            tv_time.text = XTimeUtil.getTimeStringNoYearFromTimestamp(this.reviewTime)
            tvContent.text = MyTextUtil.replace(this.content)
            rbStar.setStar(this.rating.toFloat())
            tvName.text = this.userName
            // Cleared first because a recycled row still holds the previous review's thumbnails,
            // which would otherwise pile up.
            ll_img.removeAllViews()
            this.images.forEachIndexed { i, imageBean ->
                val imageView = ImageView(context)
                imageView.layoutParams = LinearLayout.LayoutParams(width, width).apply {
                    rightMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp5)
                }
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.load(imageBean.m.url)
                imageView.setOnClickListener {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(goodsId).action("点击查看评价大图").isOutpoint("1").build())
                    EventStatisticsUtil.onEvent("clickCommentPicOnGoodsDetail","type",type)
                    // The context must be an Activity; the cast throws otherwise.
                    ImageLookActivity.goActivity(context as Activity, ImageLookIntent(i,ImageLookActivity.ImageLookType.images,this.images))
                }
                ll_img.addView(imageView)
            }

            if (this.reply.isNotEmpty()) {
                tv_reply.visibility = View.VISIBLE
                val ss = SpannableStringBuilder(REPLY_NAME + this.reply)
                // The style covers only the prefix range [0, REPLY_NAME_LENGTH), leaving the reply
                // text itself unstyled.
                ss.setSpan(MyStyleSpan(Typeface.NORMAL),0, REPLY_NAME_LENGTH, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_reply.text = ss
                // Lets any clickable spans inside the reply respond to taps.
                tv_reply.movementMethod = LinkMovementMethod.getInstance()
            } else {
                tv_reply.visibility = View.GONE
            }

            // An empty value hides the badge; both branches set visibility, so a recycled row
            // never keeps a stale badge.
            if (this.vipLevel.isNotEmpty()) {
                ivVipLevel.load(this.vipLevel)
                ivVipLevel.visibility = View.VISIBLE
            } else {
                ivVipLevel.visibility = View.GONE
            }

            if (this.recommendedMark.isNotEmpty()) {
                ivRecommendedMark.load(this.recommendedMark)
                ivRecommendedMark.visibility = View.VISIBLE
            } else {
                ivRecommendedMark.visibility = View.GONE
            }
        }
    }
}
