/*
 * Holds a list of TypeViewModel items as a single adapter entry of type 131080.
 */
package com.cytevan.community.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class RecommendExpertAdapterModel(
        var dataList: List<TypeViewModel>
) : TypeViewModel(131080)
