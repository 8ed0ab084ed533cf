/*
 * Adapter for course search results that writes each course's cover, name and target user into the
 * search slice sub-item layout.
 */
package com.cytevan.community.view.adapters

import android.content.Context
import android.view.View
import android.widget.TextView
import com.cytevan.community.R
import com.cytevan.core.business_center.model.pojo.search.TieCoursePojo
import com.cytevan.core.support.adapter.SimpleAdapter
import com.cytevan.core.support.adapter.ViewHolder
import com.cytevan.core.support.widgets.RoundedView

class TieCourseSearchSliceAdapter(context: Context, mData: MutableList<TieCoursePojo>) : SimpleAdapter<TieCoursePojo>(context, mData, R.layout.search_slice_sub_item_tie_course) {


    /**
     * Finds child views through ViewHolder.get on the given convertView and returns that same view
     * once it is filled. The cover URL falls back to an empty string when the cover, its m entry
     * or its url is null.
     */
    override fun convert(convertView: View, item: TieCoursePojo, position: Int): View {
        val ivThumbnail = ViewHolder.get<RoundedView>(convertView, R.id.iv_thumbnail)
        ivThumbnail.setImageURL(item.cover?.m?.url ?: "")
        val tvTitle = ViewHolder.get<TextView>(convertView, R.id.tv_course_title)
        tvTitle.text = item.name
        val tvAuthor = ViewHolder.get<TextView>(convertView, R.id.tv_author)
        tvAuthor.text = item.targetUser
        return convertView
    }

}
