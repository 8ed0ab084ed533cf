/*
 * Joins BaseModel with V1ApiField: the normal and special lists come from V1ApiField's default
 * implementations. The small-special list is empty unless a subclass overrides it.
 */
package com.cytevan.core.business_center.models

import com.cytevan.core.business_center.models.base.BaseModel
import java.io.Serializable

abstract class KtBaseModel : BaseModel(), Serializable, V1ApiField {
    override fun tofieldSmallSpecialString(): String {
        return ""
    }

    override fun tofieldString(): String {
        return super<V1ApiField>.tofieldString()
    }

    override fun tofieldSpecialString(): String {
        return super<V1ApiField>.tofieldSpecialString()
    }
}
