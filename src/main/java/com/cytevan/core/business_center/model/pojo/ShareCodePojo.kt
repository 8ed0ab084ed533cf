/*
 * Carries share content: an icon and an image as ImageModel, plus title, content and button text,
 * each of the last two with its own route.
 */
package com.cytevan.core.business_center.model.pojo

import com.cytevan.core.business_center.models.ImageModel

data class ShareCodePojo(
    val icon: ImageModel? = null,
    val title:String? = null,
    val image: ImageModel? = null,
    val content:String? = null,
    val contentRoute:String? = null,
    val buttonText:String? = null,
    val buttonRoute:String? = null
): BasePojo()
