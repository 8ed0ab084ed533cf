/*
 * Binds each selected media item to a list row by loading its thumbnail from a local file path and
 * showing its length, rounded to whole seconds, as hours, minutes and seconds through a format
 * string from resources.
 */
package com.cytevan.svideo.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorroro.svideo.editor.bean.MediaInfo
import com.cytevan.core.support.adapter.BaseRecyclerAdapter
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.load
import com.cytevan.svideo.R
import core.support.unsafeLazy

class SelectedMediaAdapter(context: Context, data: List<MediaInfo>) :
        BaseRecyclerAdapter<MediaInfo>(context, data, R.layout.alivc_media_item_video_selected) {

    /**
     * The format string is looked up once, on the first bind, and then reused for every row; it
     * receives hour, minute and second as its three arguments.
     */
    private val sDurationFormat: String by unsafeLazy {
        XResourcesUtil.getString(R.string.alivc_media_video_duration)
    }

    override fun convert(convertView: View, item: MediaInfo, position: Int) {
        val ivPhoto = XViewUtil.findById<ImageView>(convertView, R.id.ivPhoto)
        val tvDuration = XViewUtil.findById<TextView>(convertView, R.id.tvDuration)
        ivPhoto.load("file://" + (item.thumbnailPath ?: ""))
        // The duration is in milliseconds and is rounded to the nearest second, so 3,725,600 ms
        // becomes 3726 s, which gives 1 hour, 2 minutes and 6 seconds.
        val b = Math.round(item.duration.toFloat() / 1000.toFloat())
        val hour = (b / 3600)//小时
        val minutes = (b % 3600 / 60)//分
        val second = (b % 60)//秒
        val s = String.format(sDurationFormat, hour, minutes, second)
        tvDuration.text=(s)
    }

}
