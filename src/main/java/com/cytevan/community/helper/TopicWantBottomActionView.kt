/*
 * Bottom action driven by courseStatus and isCourseWanted instead of isSelect, so setting isSelect
 * does not change what it shows.
 */
package com.cytevan.community.helper

import android.view.ViewGroup
import com.cytevan.community.R

class TopicWantBottomActionView(data: TopicWantBottomActionBean, click: ((ViewGroup, BottomActionBean) -> Boolean)? = null) :
    BaseBottomActionView<TopicWantBottomActionBean>(data, click) {
    override fun selectImageResource(): Int {
        // Status 2 ignores isCourseWanted and shows the same drawable as the wanted state.
        return if (data.courseStatus != 2) {
            if (data.isCourseWanted) {
                R.drawable.icon_opus_detail_bottom_seek_course_already
            } else {
                R.drawable.icon_opus_detail_bottom_seek_course
            }
        } else {
            R.drawable.icon_opus_detail_bottom_seek_course_already
        }
    }

    override fun text(): String {
        return if (data.courseStatus != 2) {
            // The wanted branch appends the count even when it is zero, so wanted with count 0
            // gives "已求教程0", while not wanted with count 0 gives "求教程".
            if (data.isCourseWanted) {
                "已求教程" + "${data.count}"
            } else if (data.count > 0) {
                "求教程" + "${data.count}"
            } else {
                "求教程"
            }
        } else {
            "看教程"
        }
    }
}
