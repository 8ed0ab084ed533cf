/*
 * Binds an image row: common binding goes to CommunityUnitHelper, and then the content image is
 * sized, loaded or hidden. A content item with valid goods or courses, or a non-opus item, gets a
 * square one third of the usable width. An opus item with none of those flags gets a full-width
 * square. The click listener is set once in init and reads the last bound item. For an opus it
 * starts a share detail screen by action string with the share ids; otherwise it opens an image
 * viewer on this single image.
 */
package com.cytevan.community.view.viewholder

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.cytevan.community.R
import com.cytevan.community.view.viewholder.helper.CommunityUnitHelper
import com.cytevan.core.business_center.activity.ImageLookActivity
import com.cytevan.core.business_center.content.intents.ImageLookIntent
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.loadWithGrayBg
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import kotlin.LazyThreadSafetyMode
import kotlin.collections.toMutableList

class CommunityUnitImageViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>): BaseViewHolder<CommunityUnitImageAdapterModel>(itemView, adapter,true) {
    companion object {
        @JvmStatic
        val IDLE_IMAGE_WIDTH = XResourcesUtil.getDimensionPixelSize(R.dimen.dp227_5)
        @JvmStatic
        val IDLE_IMAGE_HEIGHT = XResourcesUtil.getDimensionPixelSize(R.dimen.dp170_5)
        @JvmStatic
        val IDLE_IMAGE_OPUS_SIZE = XScreenUtil.getScreenWidth() - 2 * XResourcesUtil.getDimensionPixelSize(R.dimen.dp15)
    }

    /**
     * The helper is created on the first bind and is not synchronized, since binding uses it only
     * from one thread.
     */
    private val helper: CommunityUnitHelper by lazy(LazyThreadSafetyMode.NONE) {
        CommunityUnitHelper(
            this,
            itemView,
            adapter
        )
    }

    override fun onBindView(item: CommunityUnitImageAdapterModel, position: Int) {
        helper.onBindView(item, position)
        val ivContent = itemView.findViewById<ImageView>(R.id.ivContent)
        ivContent.layoutParams = ivContent.layoutParams.apply {

            val horizontalMargin = 2 * XResourcesUtil.getDimensionPixelSize(R.dimen.dp15)
            if(item.contentItem.validGoods || item.contentItem.validNormalCourse || item.contentItem.validOnlineCourse) {

                val horizontalMarginPercent = XResourcesUtil.getDimensionPixelSize(R.dimen.dp7_5)
                // Three squares with two dp7_5 gaps fill the row. Example: 1080 px screen, dp15 at
                // 45 and dp7_5 at 22 gives (1080 - 90 - 44) / 3 = 315 px, using integer division.
                this.height = (XScreenUtil.getScreenWidth() - horizontalMargin - 2 * horizontalMarginPercent)/3
                this.width = this.height
            } else {
                // The full-width opus square applies only when none of the goods or course flags
                // are valid.
                if(item.isOpus) {
                    this.height = IDLE_IMAGE_OPUS_SIZE
                    this.width = IDLE_IMAGE_OPUS_SIZE
                } else {
                    val horizontalMarginPercent = XResourcesUtil.getDimensionPixelSize(R.dimen.dp7_5)
                    this.height = (XScreenUtil.getScreenWidth() - horizontalMargin - 2 * horizontalMarginPercent)/3
                    this.width = this.height
                }
            }
        }
        if (XTextUtil.isNotEmpty(item.contentImage.imageUrl)) {
            XViewUtil.setVisibility(View.VISIBLE, ivContent)
            ivContent.loadWithGrayBg(item.contentImage.imageUrl)
        } else {
            XViewUtil.setVisibility(View.GONE, ivContent)
        }
    }

    init {
        itemView.findViewById<ImageView>(R.id.ivContent).setOnClickListener{
            // itemBindingData is the item last bound; a tap before any bind does nothing.
            val item = itemBindingData ?: return@setOnClickListener
            if(item.isOpus) {
                try {
                    // The intent is implicit, so when no activity handles this action the
                    // ActivityNotFoundException is caught and only printed.
                    Intent("SharesDetailActivity").apply {
                        // The first share id is the one opened, and the whole list goes along as
                        // idList.
                        putExtra("id", item.shareIds[0])
                        putStringArrayListExtra("idList", item.shareIds.toMutableList() as ArrayList<String>)
                        adapter.activityHost.startActivity(this)
                    }
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            } else {
                // Opens the viewer at index 0 in images_save mode, with a list that holds only
                // this row's image.
                ImageLookActivity.goActivity(
                    adapter.activityHost, ImageLookIntent(0, ImageLookActivity.ImageLookType.images_save, mutableListOf(item.contentImage.serverPojo))
                )
            }
        }
    }
}
