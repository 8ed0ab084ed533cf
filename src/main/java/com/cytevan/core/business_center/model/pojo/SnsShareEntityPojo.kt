/*
 * Holds share data fields, all nullable and defaulting to null.
 */
package com.cytevan.core.business_center.model.pojo

class SnsShareEntityPojo(
        val share_entity_id: String? = null,
        val title: String? = null,
        val text: String? = null,
        val image_url: String? = null,
        val link_url: String? = null
) : BasePojo()
