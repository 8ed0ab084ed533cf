/*
 * Holds a daily topic entry with an id, an optional TopicPojo and an integer show_time that
 * defaults to 0.
 */
package com.cytevan.core.business_center.model.pojo.community

import com.cytevan.core.business_center.model.pojo.BasePojo

data class DailyTopicPojo(
        var id: String? = null,
        var topic: TopicPojo? = null,
        var show_time: Int = 0
) : BasePojo()
