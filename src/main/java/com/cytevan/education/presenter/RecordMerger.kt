/*
 * Merges the profile rows and the course rows from a zipped refresh into one list for the
 * study-record screen. Profile rows always come first. Courses follow a title row, or an
 * empty-state row is added when there are none. Both header rows are added only when isRequestMore
 * is false.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.education.view.viewholder.mystudyrecord.MyStudyRecordEmptyViewModel
import com.cytevan.education.view.viewholder.mystudyrecord.MyStudyRecordTitleViewModel
import rx.functions.Func2

internal class RecordMerger(private val isRequestMore: Boolean) : Func2<List<TypeViewModel>?, List<TypeViewModel>?, List<TypeViewModel>> {

    override fun call(t1: List<TypeViewModel>?, t2: List<TypeViewModel>?): List<TypeViewModel> {
        val list: MutableList<TypeViewModel> = mutableListOf()
        t1?.let { if (it.isNotEmpty()) list.addAll(it) }
        if (t2 != null && t2.isNotEmpty()) {
            // Example refresh: profile [P] and courses [C1, C2] become [P, title, C1, C2]; with no
            // courses it gives [P, empty].
            if (!isRequestMore) list.add(MyStudyRecordTitleViewModel())
            list.addAll(t2)
        } else {
            if (!isRequestMore) list.add(MyStudyRecordEmptyViewModel())
        }
        return list
    }
}
