/*
 * Holds a received reward: the sending user and a cover string, both nullable.
 */
package com.cytevan.core.business_center.data.pojo.community

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.UserModel

class ReceivedRewardPojo(
        val sender: UserModel? = null,
        val cover: String? = null // 收到的徽章
) : BasePojo()
