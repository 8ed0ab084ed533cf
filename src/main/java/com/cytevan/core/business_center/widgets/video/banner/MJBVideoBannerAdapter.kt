/*
 * Builds the pages of a looping banner from VideoImageBannerViewModel items, inflating a video
 * player layout for video items and the image layout for the rest. getView maps the pager's
 * position onto the data list, picks the layout, and sets a click listener that reports the data
 * index instead of the pager position.
 */
package com.cytevan.core.business_center.widgets.video.banner

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.widgets.banner.BaseBannerPagerAdapter
import com.cytevan.core.support.adapter.ViewHolder
import com.cytevan.core.support.widget.loadWithGrayBg

class MJBVideoBannerAdapter(data: MutableList<VideoImageBannerViewModel>, canLoop: Boolean) :
        BaseBannerPagerAdapter<VideoImageBannerViewModel>(data,canLoop,R.layout.banner_items) {

    override fun convert(convertView: View, item: VideoImageBannerViewModel, position: Int): View {
        (ViewHolder.get<ImageView>(convertView, R.id.ivBanner)).loadWithGrayBg(item.coverUrl)
        return convertView
    }

    private fun setupVideoPlayer(view: View, model: VideoImageBannerViewModel, position: Int): View {
        view.findViewById<MJBVideoBannerPlayer>(R.id.vVideoLayout).setup(model.videoModel)
        return view
    }

    override fun getView(position: Int, container: ViewGroup?): View? {
        // Looped positions can run past the list, so they wrap: position 7 with a real count of 3
        // gives index 1.
        val attachPosition = position % getRealCount()
        // An index outside datas yields null here, so getView returns null instead of throwing.
        val model = datas.getOrNull(attachPosition)
        val itemView: View
        if (model != null) {
            if (model.isVideo) {
                val fragmentBannerVideoView = View.inflate(container?.context,R.layout.fragment_banner_video,null)
                itemView = setupVideoPlayer(fragmentBannerVideoView,model, attachPosition)
            } else {
                val contentView = View.inflate(container?.context, itemLayoutId, null)
                itemView = convert(contentView, model, attachPosition)
            }
            // Reporting attachPosition means every looped copy of an item gives the same index,
            // and because the listener is read on each click, one set after the page was built is
            // still called.
            itemView.setOnClickListener { v -> if (mPageClickListener != null) mPageClickListener!!.onPageClick(v, attachPosition) }
            return itemView
        }
        return null
    }
}
