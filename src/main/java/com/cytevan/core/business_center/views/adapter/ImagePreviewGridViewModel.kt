/*
 * Model for one grid image; imageId doubles as the TypeViewModel item id, typed
 * IMAGE_PREVIEW_TYPE.
 */
package com.cytevan.core.business_center.views.adapter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class ImagePreviewGridViewModel(
        var imageId: String = "",
        var imageUrl: String = "") : TypeViewModel(type = ImagePreviewGridAdapter.IMAGE_PREVIEW_TYPE, itemId = imageId)
