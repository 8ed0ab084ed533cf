/*
 * Shows a mixed media list in a RecyclerView and picks the photo, camera or video holder from each
 * entry's viewType. Every holder forwards clicks to onItemClick. That method passes the entry's
 * viewType, position and clicked view to the optional listener and returns the listener's answer.
 * mediaList is a public var that is read on every bind and click, so replacing it needs a matching
 * notify call to keep positions in step.
 */
package com.cytevan.core.business_center.extra.activity.photo_picker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.extra.activity.photo_picker.model.MediaBean
import com.cytevan.core.business_center.extra.activity.photo_picker.model.PhotoBean
import com.cytevan.core.business_center.extra.activity.photo_picker.model.VideoBean

/**
 * itemHeight becomes the height of every item view this adapter creates, so photo, camera and
 * video rows all share one height.
 */
class Adapter(var mediaList: List<MediaBean>, private val itemHeight: Int, var itemClickListener: OnItemClickListener? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        /**
         * @param viewType [MediaBean] 的 viewType
         * @param position 点击 item 的位置
         * @param sender 被点击的view
         * @return 返回 true 表示需要刷新 item
         */
        fun onItemClick(viewType: Int, position: Int, sender: View): Boolean
    }

    override fun getItemCount(): Int = mediaList.size

    /**
     * The value must be 300, 100 or 400, or onCreateViewHolder throws.
     */
    override fun getItemViewType(position: Int): Int = mediaList[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both the holder type and the bean type are checked, so a mismatch binds nothing instead
        // of failing a cast. Camera holders have nothing to bind and fall through.
        if (holder is PhotoViewHolder && mediaList[position] is PhotoBean) {
            (mediaList[position] as PhotoBean).let { photoBean ->
                holder.onBindView(photoBean)
            }
        } else if (holder is VideoViewHolder && mediaList[position] is VideoBean) {
            (mediaList[position] as VideoBean).let { videoBean ->
                holder.onBindView(videoBean)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                300 -> PhotoViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.item_photo_media, parent, false).apply {
                            // Inflating with a parent and attachToRoot false gives the view
                            // layoutParams, and only the height is overridden here.
                            this.layoutParams.height = itemHeight
                        },
                        this
                )
                // The camera tile is built in code rather than inflated: a centred icon across the
                // full width.
                100 -> CameraViewHolder(
                        ImageView(parent.context).apply {
                            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
                            setImageResource(R.drawable.ic_camera_2)
                            scaleType = ImageView.ScaleType.CENTER
                        },
                        this
                )
                400 -> VideoViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.item_video_media, parent, false).apply {
                            this.layoutParams.height = itemHeight
                        }, this
                )
                else -> throw IllegalArgumentException("不支持的ViewType")
            }

    /**
     * This returns false when no listener is set, so callers never redraw in that case.
     */
    fun onItemClick(position: Int, sender: View): Boolean = itemClickListener?.onItemClick(mediaList[position].viewType, position, sender) ?: false

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Only photo holders release their image when detached from the window.
        if (holder is PhotoViewHolder) holder.detachedFromWindow()
    }
}
