/*
 * Holds an optional title and score, both kept as strings and null by default.
 */
package com.cytevan.core.business_center.model.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo

data class InlinePojo(val title: String? = null, val score: String? = null) : BasePojo() {

}
