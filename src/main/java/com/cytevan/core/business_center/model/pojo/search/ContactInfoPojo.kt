/*
 * Holds two optional contact strings, phone and wechat, each null when not given.
 */
package com.cytevan.core.business_center.model.pojo.search

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * Both defaults are null, so it can be built with no arguments.
 */
class ContactInfoPojo (val phone: String? = null,
                       val wechat: String? = null
                       ): BasePojo()
