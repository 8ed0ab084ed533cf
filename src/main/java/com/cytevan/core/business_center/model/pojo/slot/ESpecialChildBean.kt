/*
 * One item inside an ESpecial slot; every instance passes the fixed 0 and "0" to TypeViewModel.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.google.gson.JsonObject
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class ESpecialChildBean(
        val image: String,
        val title: String,
        val appRoute: String,
        val report: JsonObject): TypeViewModel(0,"0")
