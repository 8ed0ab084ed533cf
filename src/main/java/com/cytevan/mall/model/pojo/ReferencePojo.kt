/*
 * Wraps one app_route string, null by default; SystemMessagePojo.reference holds it.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

class ReferencePojo (
        val app_route : String? = null): BasePojo(){
}
