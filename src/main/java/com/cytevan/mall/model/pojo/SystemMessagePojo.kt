/*
 * Describes one system message; reference carries its jump app_route, while type and create_time
 * default to 0.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

class SystemMessagePojo(
		val type: Int = 0,
		val icon: String? = null,
		val name: String? = null,
		val create_time: Long = 0,
		val content: String? = null,
		val message_id: String? = null,
		val title : String? = null,
		val reference: ReferencePojo? = null //系统消息跳转（app_route）
) : BasePojo() {

}
