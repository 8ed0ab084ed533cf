/*
 * Data holder for a teacher entry: display text, an avatar address, a route, and a JSON report
 * object, passing fixed arguments 0 and "0" to TypeViewModel.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.google.gson.JsonObject
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class ETeacherChildBean(
        val name: String,
        val title: String,
        val avatarUrl: String,
        val buttonTip: String,
        val appRoute: String,
        val report: JsonObject
) : TypeViewModel(0, "0")
