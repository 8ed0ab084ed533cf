/*
 * Carries request-dispatch configuration: a list of levels, rules keyed by string and a
 * string-to-string site_backup map, each null when absent.
 */
package com.cytevan.core.business_center.data.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.requestdispatch.LevelBeen
import com.cytevan.core.business_center.requestdispatch.RulesBeen

data class RequestDispatchPojo(
        val levels: List<LevelBeen>? = null,
        val rules: Map<String, RulesBeen>? = null,
        val site_backup: Map<String, String>? = null
) : BasePojo()
