/*
 * Binds one comment row in a multi-type list: avatar, user name, time, a horizontal strip of
 * images that opens an image viewer, and the comment text. The text is set in a posted task so its
 * line count is read after layout. If the text runs past MAX_LINE_COUNT, it is capped and a toggle
 * label appears. A local isExpanded flag, shared by the click listener and the posted task, tracks
 * the toggle state for the current binding.
 */
package com.cytevan.education.view.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.activity.ImageLookActivity
import com.cytevan.core.business_center.content.intents.ImageLookIntent
import com.cytevan.core.business_center.widgets.ImagesHorizontalScrollView
import com.cytevan.core.support.image.circleOption
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.education.R

class SchoolInfoDetailCommentViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<SchoolInfoDetailCommentViewModel>(itemView, adapter, true) {

    companion object {
        /**
         * Number of lines shown while a long comment is collapsed; only comments wrapping to more
         * lines than this get the expand toggle.
         */
        const val MAX_LINE_COUNT = 6
    }

    override fun onBindView(item: SchoolInfoDetailCommentViewModel, position: Int) {
        itemView.findViewById<ImageView>(R.id.ivAvatar).load(item.avatarUrl) { grayPlaceHolder();circleOption() }

        itemView.findViewById<TextView>(R.id.tvUserName).text = item.userName
        itemView.findViewById<TextView>(R.id.tvCreateTime).text = item.commentTime
        // Clears images left from an earlier binding of this recycled row before adding the
        // current item's images, so strips don't pile up across bindings.
        itemView.findViewById<ImagesHorizontalScrollView>(R.id.svImages).removeAllViews()
        item.images.forEach {
            itemView.findViewById<ImagesHorizontalScrollView>(R.id.svImages).addImageView(it)
        }
        itemView.findViewById<ImagesHorizontalScrollView>(R.id.svImages).setOnItemListener(object : ImagesHorizontalScrollView.OnItemListener{
            override fun OnItemClick(view: View?, s: String?) {
                // The viewer opens at the tapped URL's index in item.images; indexOf gives the
                // first match if URLs repeat and -1 if the string isn't in the list.
                ImageLookActivity.goActivity(adapter.activityHost, ImageLookIntent(item.images.indexOf(s), ImageLookActivity.ImageLookType.images,item.imageCollections))
            }
        })

        // Per-binding flag captured by expandListener and by the posted block below; it is reset
        // each time onBindView runs.
        var isExpanded = false

        // Flips between the capped and unlimited line count and swaps the arrow icon and label to
        // match. setBounds is required because setCompoundDrawables draws nothing for a drawable
        // without bounds.
        val expandListener = object :View.OnClickListener{
            override fun onClick(p0: View?) {
                if (isExpanded){
                    itemView.findViewById<TextView>(R.id.tvCommentContent).maxLines = MAX_LINE_COUNT
                    isExpanded = !isExpanded
                    val drawableRight = adapter.activityHost.resources.getDrawable(R.drawable.icon_popover_arrow_down2)
                    drawableRight.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
                    itemView.findViewById<TextView>(R.id.tvExpand).setCompoundDrawables(null, null, drawableRight, null)
                    itemView.findViewById<TextView>(R.id.tvExpand).text = "展开"
                }else{
                    itemView.findViewById<TextView>(R.id.tvCommentContent).maxLines = Integer.MAX_VALUE
                    isExpanded = !isExpanded
                    val drawableRight = XResourcesUtil.getDrawable(R.drawable.icon_popover_arrow_up2)
                    drawableRight.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
                    itemView.findViewById<TextView>(R.id.tvExpand).setCompoundDrawables(null, null, drawableRight, null)
                    itemView.findViewById<TextView>(R.id.tvExpand).text = "收起"
                }
            }
        }

        // Runs after the TextView has been laid out, so lineCount reflects the text wrapped at its
        // real width; before layout it would read 0.
        itemView.findViewById<TextView>(R.id.tvCommentContent).post {
            itemView.findViewById<TextView>(R.id.tvCommentContent).text = item.comment
            XLogUtil.log().i("itemView.tvCommentContent.lineCount : ${itemView.findViewById<TextView>(R.id.tvCommentContent).lineCount}")
            // Example: a comment wrapping to 9 lines is cut to 6, shows the down arrow and expand
            // label, and makes both the text and the label tap targets. A 4-line comment takes the
            // else branch and hides the toggle.
            if (itemView.findViewById<TextView>(R.id.tvCommentContent).lineCount > MAX_LINE_COUNT) {
                itemView.findViewById<TextView>(R.id.tvCommentContent).maxLines = MAX_LINE_COUNT
                isExpanded = false
                val drawableRight = XResourcesUtil.getDrawable(R.drawable.icon_popover_arrow_down2)
                drawableRight.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
                itemView.findViewById<TextView>(R.id.tvExpand).setCompoundDrawables(null, null, drawableRight, null)
                itemView.findViewById<TextView>(R.id.tvExpand).text = "展开"
                itemView.findViewById<TextView>(R.id.tvExpand).visibility = View.VISIBLE

                itemView.findViewById<TextView>(R.id.tvCommentContent).setOnClickListener(expandListener)
                itemView.findViewById<TextView>(R.id.tvExpand).setOnClickListener(expandListener)
            }else{
                // Marks a short comment as already fully shown; no click listener is attached in
                // this branch.
                isExpanded = true
                itemView.findViewById<TextView>(R.id.tvExpand).visibility = View.GONE
            }
        }

    }

}
