/*
 * Wraps a list of session group items as one adapter entry of type 131073.
 */
package com.cytevan.community.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class SessionGroupAdapterModel(
        val groups: List<SessionGroupItemAdapterModel>
) : TypeViewModel(131073)
