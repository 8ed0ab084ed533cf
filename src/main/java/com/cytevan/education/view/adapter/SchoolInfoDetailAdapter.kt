/*
 * Builds a multi-type RecyclerView adapter for a school detail page, mapping each view-type id to
 * a factory that inflates a layout and wraps it in its view holder. Each item's type, as returned
 * by getItemViewType, selects the factory registered in createHolderHelper. The adapter also
 * implements StickyHeader, marking sticky-header rows by their type. It keeps the sticky-header
 * holder it last created so that callers can forward tab selection to it.
 */
package com.cytevan.education.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.core.support.widgets.layoutmanager.StickyHeader
import com.cytevan.education.R
import com.cytevan.education.view.viewholder.SchoolInfoDetailCommentEmptyViewHolder
import com.cytevan.education.view.viewholder.SchoolInfoDetailCommentHeaderViewHolder
import com.cytevan.education.view.viewholder.SchoolInfoDetailCommentViewHolder
import com.cytevan.education.view.viewholder.SchoolInfoDetailIntroViewHolder
import com.cytevan.education.view.viewholder.SchoolInfoDetailLessonHeaderViewHolder
import com.cytevan.education.view.viewholder.SchoolInfoDetailLessonViewHolder
import com.cytevan.education.view.viewholder.SchoolInfoDetailProfileViewHolder
import com.cytevan.education.view.viewholder.SchoolInfoDetailStickyHeaderViewHolder
import com.cytevan.education.view.viewholder.SchoolNewsViewHolder

/**
 * The adapter holds TypeViewModel items, so every row's type comes from its model rather than from
 * its position.
 */
class SchoolInfoDetailAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false),
    StickyHeader {

    /**
     * These ids are the keys passed to register below; each must stay distinct from the others and
     * from the literal 200, or one factory would shadow another.
     */
    companion object {
        const val TYPE_SCHOOL_DETAIL_PROFILE = 2 // 机构简介
        const val TYPE_SCHOOL_DETAIL_STICKY_HEADER = 3 // 机构简介 - StickyHeaderViewHolder
        const val TYPE_SCHOOL_DETAIL_LESSON = 4 // 课程
        const val TYPE_SCHOOL_DETAIL_INTRO = 5
        const val TYPE_SCHOOL_DETAIL_LESSON_HEADER = 6 // 标题 - 课程
        const val TYPE_SCHOOL_DETAIL_COMMENT_HEADER = 7 // 标题 - 评价
        const val TYPE_SCHOOL_DETAIL_COMMENT = 8 // 评价
        const val TYPE_SCHOOL_DETAIL_COMMENT_EMPTY = 9 // 评价EMPTY
    }

    /**
     * Holds only the most recently created sticky-header holder. It is null until RecyclerView
     * first asks for that type, and it is replaced if RecyclerView creates a new holder of that
     * type.
     */
    private var stickyHeaderViewHolder: SchoolInfoDetailStickyHeaderViewHolder? = null

    /**
     * Registration happens in the init block of an anonymous helper, so every type is mapped as
     * soon as the helper is constructed. Each lambda receives the parent view group, which
     * supplies the inflation context.
     */
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {

                register(TYPE_SCHOOL_DETAIL_PROFILE) {
                    SchoolInfoDetailProfileViewHolder(LayoutInflater.from(it?.context).inflate(
                        R.layout.item_school_info_detail_profile,
                        it,
                        false
                    ), adapter)
                }

                // 网校头条
                register(200) {
                    SchoolNewsViewHolder(LayoutInflater.from(it?.context).inflate(
                        R.layout.item_school_news_container,
                        it, false), adapter)
                }

                register(TYPE_SCHOOL_DETAIL_STICKY_HEADER) {
                    // Inflating with attachToRoot false lets RecyclerView attach the row itself
                    // while the parent's layout params still apply.
                    val view = LayoutInflater.from(it?.context).inflate(R.layout.item_school_info_detail_sticky_header, it, false)
                    // The holder is stored before it is returned, so updateStickyHeader reaches
                    // the same instance that RecyclerView displays.
                    stickyHeaderViewHolder = SchoolInfoDetailStickyHeaderViewHolder(view, adapter)
                    stickyHeaderViewHolder!!
                }

                register(TYPE_SCHOOL_DETAIL_LESSON) {
                    SchoolInfoDetailLessonViewHolder(LayoutInflater.from(it?.context)
                        .inflate(R.layout.item_school_info_detail_course, it, false), adapter)
                }

                register(TYPE_SCHOOL_DETAIL_INTRO) {
                    SchoolInfoDetailIntroViewHolder(LayoutInflater.from(it?.context)
                        .inflate(R.layout.item_school_info_detail_intro, it, false), adapter)
                }

                register(TYPE_SCHOOL_DETAIL_LESSON_HEADER) {
                    SchoolInfoDetailLessonHeaderViewHolder(
                        LayoutInflater.from(it?.context).inflate(R.layout.item_school_info_detail_comment_header, it, false),
                        adapter)
                }

                register(TYPE_SCHOOL_DETAIL_COMMENT_HEADER) {
                    SchoolInfoDetailCommentHeaderViewHolder(
                        LayoutInflater.from(it?.context).inflate(R.layout.item_school_info_detail_comment_header, it, false),
                        adapter)
                }
                register(TYPE_SCHOOL_DETAIL_COMMENT) {
                    SchoolInfoDetailCommentViewHolder(
                        LayoutInflater.from(it?.context).inflate(
                            R.layout.item_school_info_detail_comment,
                            it, false),
                        adapter)
                }
                register(TYPE_SCHOOL_DETAIL_COMMENT_EMPTY) {
                    SchoolInfoDetailCommentEmptyViewHolder(
                        LayoutInflater.from(it?.context).inflate(R.layout.item_school_info_detail_comment_empty, it, false),
                        adapter)
                }
            }
        }
    }

    /**
     * 粘性头部
     */
    override fun isStickyHeader(position: Int): Boolean {
        // This works by type alone: with items of types 2, 3 and 4 at positions 0, 1 and 2, only
        // position 1 is sticky.
        return getItemViewType(position) == TYPE_SCHOOL_DETAIL_STICKY_HEADER
    }

    /**
     * 调用粘性头部ViewHolder的更新Tab方法
     */
    fun updateStickyHeader(selectedTab: Int){
        // If no sticky-header holder has been created yet, the safe call skips the update and the
        // selected tab is not recorded anywhere.
        stickyHeaderViewHolder?.updateSelectTab(selectedTab)
    }
}
