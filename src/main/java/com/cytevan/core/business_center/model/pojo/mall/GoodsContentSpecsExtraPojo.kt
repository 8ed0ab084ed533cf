/*
 * Value holder for one spec in GoodsContentExtraPojo.specs, carrying labels, names, an image
 * collection and a numeric id and viscosity.
 */
package com.cytevan.core.business_center.model.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.model.pojo.ImageCollectionPojo

/**
 * Numbers default to 0 and isNailPolish to false, so a missing value looks the same as an explicit
 * zero or false.
 */
data class GoodsContentSpecsExtraPojo(val marketingLabel: String? = "",
                                      val isNailPolish: Boolean = false,
                                      val specId: Int = 0,
                                      val colorName: String? = "",
                                      val specName: String? = "",
                                      val image: ImageCollectionPojo? = null,
                                      val viscosity: Int = 0,
                                      val colorNoTexture: String? = "",
                                      val sellingPoint: String? = "") : BasePojo()
