/*
 * Converts topic pojos to SvideoBean, dropping any topic whose id is null or blank or that has no
 * short video. The remaining topics keep their order.
 */
package com.cytevan.utils

import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.model.pojo.community.TopicPojo
import com.cytevan.core.business_center.model.transformer.SvideoBeanTransformerHelper
import rx.functions.Func1

object TopicPojoToSvideoMapper : Func1<List<TopicPojo>, List<SvideoBean>> {
    override fun call(t: List<TopicPojo>): List<SvideoBean>? {
        return t.filter { !it.topic_id.isNullOrBlank() }
                .filter { it.shortVideo != null }
                .map { SvideoBeanTransformerHelper.dataToSvideoBean(it) }
    }
}
