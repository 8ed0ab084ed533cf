/*
 * Wraps one image as a SINGLE_TYPE grid item; TypeViewModel gets imageId once, so reassigning
 * contentImage won't update it.
 */
package com.cytevan.community.view.adapters

import com.cytevan.community.view.viewholder.model.CommunityUnitImageModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class CommunityUnitGridItemModel(var contentImage: CommunityUnitImageModel) : TypeViewModel(CommunityUnitGridAdapter.SINGLE_TYPE, contentImage.imageId)
