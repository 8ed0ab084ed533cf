/*
 * Carries a link's icon, text and app route, all nullable. appRoute is read from either appRoute
 * or app_route.
 */
package com.cytevan.core.business_center.model.pojo.community

import com.google.gson.annotations.SerializedName
import com.cytevan.core.business_center.model.pojo.BasePojo

class LinkPojo(
    val icon: String? = null,
    val text: String? = null,
    @SerializedName(value = "appRoute", alternate = ["app_route"])
    val appRoute: String? = null
) : BasePojo()
