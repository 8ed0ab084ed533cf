/*
 * Passes a non-null topic pojo to SvideoBeanTransformerHelper.dataToSvideoBean and emits the
 * result as one Observable item. A null topic emits an error with message "NULL".
 */
package com.cytevan.core.business_center.model.transformer

import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.model.pojo.community.TopicPojo
import rx.Observable
import rx.functions.Func1

/**
 * @Title  : 视频教程数据转换器
 * @Description :
 */
class SvideoBeanTransformer : Func1<TopicPojo?, Observable<SvideoBean>> {
    override fun call(topicModel: TopicPojo?): Observable<SvideoBean> {
        return topicModel?.let {
            Observable.just(SvideoBeanTransformerHelper.dataToSvideoBean(it))
        } ?: Observable.error(Throwable("NULL"))
    }
}
