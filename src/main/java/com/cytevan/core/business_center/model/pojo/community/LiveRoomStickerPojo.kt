/*
 * Sticker with an ImageModel cover and integer dx and dy, all required.
 */
package com.cytevan.core.business_center.model.pojo.community

import com.cytevan.core.business_center.models.ImageModel

data class LiveRoomStickerPojo(
    val cover: ImageModel,
    val dx: Int,
    val dy: Int
)
