/*
 * Builds the RecyclerView adapter for the study record list by registering one view holder factory
 * per item type in the holder helper. Each TypeViewModel item carries one of the type ids declared
 * below, and the helper uses that id to pick the factory that builds its row. Each factory
 * inflates its own layout and passes this adapter to the holder, so rows can read items and report
 * clicks.
 */
package com.cytevan.education.view.viewholder.mystudyrecord

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.education.R

class MyStudyRecordAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                // Here it is the parent ViewGroup. Inflating with attachToRoot false applies the
                // parent's layout params without adding the view, because the RecyclerView
                // attaches the row itself.
                register(TYPE_MY_STUDY_RECORD_PROFILE) {
                    MyStudyRecordUserProfileViewHolder(LayoutInflater.from(it?.context).inflate(R.layout.item_my_study_record_profile, it, false), adapter)
                }
                register(TYPE_MY_STUDY_RECORD_TITLE) {
                    MyStudyRecordTitleViewHolder(LayoutInflater.from(it?.context).inflate(R.layout.item_my_study_record_title, it, false), adapter)
                }
                register(TYPE_MY_STUDY_RECORD_LOGIN) {
                    MyStudyRecordLoginViewHolder(LayoutInflater.from(it?.context).inflate(R.layout.item_my_study_record_login, it, false), adapter)
                }
                register(TYPE_MY_STUDY_RECORD_EMPTY_RECORD) {
                    MyStudyRecordEmptyViewHolder(LayoutInflater.from(it?.context).inflate(R.layout.item_my_study_record_empty_record, it, false), adapter)
                }
                register(TYPE_MY_STUDY_RECORD_COURSE_ITEM) {
                    MyStudyRecordCourseViewHolder(LayoutInflater.from(it?.context).inflate(R.layout.item_my_study_record_course, it, false), adapter)
                }
            }
        }
    }

    /**
     * These ids must stay distinct, because each one selects a factory above. The course view
     * model passes 104 as its type, for example.
     */
    companion object {
        //用户信息
        const val TYPE_MY_STUDY_RECORD_PROFILE = 100
        //标题
        const val TYPE_MY_STUDY_RECORD_TITLE = 101
        //登录
        const val TYPE_MY_STUDY_RECORD_LOGIN = 102
        //空记录
        const val TYPE_MY_STUDY_RECORD_EMPTY_RECORD = 103
        //我的记录
        const val TYPE_MY_STUDY_RECORD_COURSE_ITEM = 104
    }
}
