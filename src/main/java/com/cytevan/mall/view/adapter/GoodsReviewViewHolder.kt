/*
 * Drives one editable goods review row: a rating bar, text field, photo strip and post/edit
 * buttons bound to a GoodsCommentBean. The init block installs listeners once per holder, and each
 * listener reads the item through adapterPosition when the event fires, so it acts on whichever
 * bean the holder is bound to at that moment. Rating and text changes are written straight into
 * the bean, while post, edit, add-photo and delete-photo taps go to the adapter's
 * onItemChildClick. onBindView derives every widget's state from the commented and editMode flags,
 * and the edit button sets editMode and calls notifyItemChanged so that onBindView runs again.
 */
package com.cytevan.mall.view.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.cytevan.core.business_center.activity.ImageLookActivity
import com.cytevan.core.business_center.content.intents.ImageLookIntent
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.RoundedView
import com.cytevan.mall.R
import com.cytevan.mall.view.HorizontalGoodsReviewImagesView

class GoodsReviewViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<GoodsCommentBean>(itemView, adapter, false) {

    companion object {
        /**
         * Height the text field gets while it is editable; it is read once and shared by all
         * holders.
         */
        private val contentEditHeight = XResourcesUtil.getDimensionPixelSize(R.dimen.dp80)
    }

    init {
        itemView.findViewById<RatingBar>(R.id.rbGoods).setOnRatingBarChangeListener(object : RatingBar.OnRatingBarChangeListener{
            override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
                // Only GoodsCommentBean items are updated; any other item type is ignored.
                val data = adapter.getItem(adapterPosition)
                if (data is GoodsCommentBean){
                    // A rating of 0 is clamped to 1.0 in both the bean and the bar, so a stored
                    // rating is never below one.
                    if (rating == 0f){
                        data.rating = 1.0f
                        itemView.findViewById<RatingBar>(R.id.rbGoods).rating = 1.0f
                    } else {
                        data.rating = rating
                    }

                    // The label is built from the stored rating, so after a clamp it shows the
                    // text for 1.0 rather than 0.
                    itemView.findViewById<TextView>(R.id.tvRating).text = getRatingText(data.rating)
                }
            }
        })

        itemView.findViewById<TextView>(R.id.tvPost).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Posting is left to the adapter; the holder only forwards the row position and
                // the tapped view.
                adapter.onItemChildClick(adapterPosition, v)
            }
        })

        itemView.findViewById<TextView>(R.id.tvEdit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                    adapter.onItemChildClick(adapterPosition, v)
                // After the adapter is told, editMode is set and the row is rebound. onBindView
                // then shows post, unlocks the bar, enables the text field and enlarges it.
                val data = adapter.getItem(adapterPosition)
                if (data is GoodsCommentBean){
                    data.editMode = true
                    adapter.notifyItemChanged(adapterPosition)
                }
            }
        })

        itemView.findViewById<AppCompatEditText>(R.id.tvContent).addTextChangedListener(object : TextWatcher {
            // Copies the whole text into the bean after every change, so the bean always holds the
            // latest content without an explicit save.
            override fun afterTextChanged(s: Editable?) {
                val data = adapter.getItem(adapterPosition)
                if (data is GoodsCommentBean){
                    data.content = s.toString()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        itemView.findViewById<HorizontalGoodsReviewImagesView>(R.id.hgvPhotos)
                .setOnItemClickListener(object : HorizontalGoodsReviewImagesView.OnItemClickListener{
                    override fun addItemClick(view: View) {
                        adapter.onItemChildClick(adapterPosition, view)
                    }

                    // The tapped photo index is not forwarded; the adapter receives only the row
                    // position and the view.
                    override fun deleteItemClick(view: View, position: Int) {
                        val data = adapter.getItem(adapterPosition)
                        if (data is GoodsCommentBean){
                            adapter.onItemChildClick(adapterPosition, view)
                        }
                    }

                    override fun onItemClick(view: View, position: Int) {
                        val data = adapter.getItem(adapterPosition)
                        if (data is GoodsCommentBean){
                            // Opens the viewer on the bean's full image list, starting at the
                            // tapped index.
                            ImageLookActivity.goActivity(adapter.activityHost, ImageLookIntent(position, ImageLookActivity.ImageLookType.images, data.images))
                        }
                    }
                })
    }

    override fun onBindView(item: GoodsCommentBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvGoodsName).text = item.goodsName
        itemView.findViewById<RatingBar>(R.id.rbGoods).rating =  item.rating
        itemView.findViewById<TextView>(R.id.tvRating).text = getRatingText(item.rating)
        // Post and edit are mutually exclusive. Edit shows only for a commented item that is not
        // being edited. For example, commented=true and editMode=false shows edit, while
        // commented=false always shows post.
        itemView.findViewById<TextView>(R.id.tvPost).visibility = if (item.commented && !item.editMode) View.GONE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.tvEdit).visibility = if (item.commented && !item.editMode) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.tvGroup).visibility = if (item.showGroup) View.VISIBLE else View.GONE
        // Picks one of two group labels by commented; showGroup only controls whether the label is
        // visible.
        itemView.findViewById<TextView>(R.id.tvGroup).text = if (item.commented) "已评价" else "待评价"

        // The bar accepts touches only in edit mode. An uncommented item with editMode=false
        // therefore has a read-only bar, even though its text field is enabled.
        itemView.findViewById<RatingBar>(R.id.rbGoods).setIsIndicator(!item.editMode)
        itemView.findViewById<HorizontalGoodsReviewImagesView>(R.id.hgvPhotos).setData(item.images, item.editMode || !item.commented)
        // The photo strip is hidden only for a finished review that has no images and is not being
        // edited.
        itemView.findViewById<LinearLayout>(R.id.hgvPhotos).visibility = if (item.images.isNullOrEmpty() && item.editMode.not() && item.commented) View.GONE else View.VISIBLE
        itemView.findViewById<AppCompatEditText>(R.id.tvContent).setText(item.content, TextView.BufferType.NORMAL)
        itemView.findViewById<RoundedView>(R.id.ivGoods).setImageURL(item.goodsCover)
        // Uses the same editable condition as the photo strip: editing, or not yet commented.
        itemView.findViewById<AppCompatEditText>(R.id.tvContent).isEnabled = item.editMode || item.commented.not()
        val layoutParams = itemView.findViewById<AppCompatEditText>(R.id.tvContent).layoutParams
        layoutParams.height = if (item.editMode || item.commented.not()) contentEditHeight else ViewGroup.LayoutParams.WRAP_CONTENT
        // The params are assigned back so that the changed height takes effect.
        itemView.findViewById<AppCompatEditText>(R.id.tvContent).layoutParams = layoutParams
    }
}
