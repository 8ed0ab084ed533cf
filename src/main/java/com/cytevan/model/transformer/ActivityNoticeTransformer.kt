/*
 * Maps a list of activity notice records to adapter models, as an RxJava Func1 that emits the
 * whole converted list at once. A null list becomes an error Observable. On each record, nullable
 * id, cover, link title and route fall back to empty strings.
 */
package com.cytevan.model.transformer

import com.cytevan.core.business_center.model.pojo.ActivityNoticePojo
import com.cytevan.core.support.utils.XTimeUtil
import com.cytevan.views.viewholder.ActivityNoticeAdapterModel
import rx.Observable
import rx.functions.Func1

class ActivityNoticeTransformer : Func1<List<ActivityNoticePojo>?, Observable<List<ActivityNoticeAdapterModel>>> {
    override fun call(activityNoticePojo: List<ActivityNoticePojo>?): Observable<List<ActivityNoticeAdapterModel>> {
        if (activityNoticePojo == null) {
            // Returns an error instead of an empty list, so a subscriber gets onError for a null
            // payload.
            return Observable.error(Throwable("NULL"))
        }

        val list = ArrayList<ActivityNoticeAdapterModel>(activityNoticePojo.size)

        activityNoticePojo.forEach {
            val activityNoticeAdapterModel = ActivityNoticeAdapterModel(it.id ?: "")
            activityNoticeAdapterModel.title = it.title.toString()

            // create_time is converted to Long and passed to XTimeUtil to build the displayed time
            // text.
            val timeString = XTimeUtil.getDescriptionTimeFromTimestamp(it.create_time.toLong())

            activityNoticeAdapterModel.timeText = timeString
            activityNoticeAdapterModel.cover = it.image?.m?.url ?: ""
            activityNoticeAdapterModel.linkTitle = it.link_title ?: ""
            activityNoticeAdapterModel.isEnd = it.is_end
            activityNoticeAdapterModel.content = it.content.toString()
            activityNoticeAdapterModel.appRoute = it.app_route ?: ""
            activityNoticeAdapterModel.isNew = it.is_new

            list.add(activityNoticeAdapterModel)
        }

        return Observable.just(list)
    }
}
