/*
 * Carries snake_case goods data: identity, sale mode, status, preview, mark images, and promotion,
 * pre-sale and price info. GoodsPojo.toGoodsItemBean reads these fields to build a GoodsBean.
 * Nullable fields default to null, numbers to zero, and valided to false.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.data.pojo.mall.MallPromotionInfoPojo
import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.models.mall.PreSaleInfoModel

class GoodsPojo(
        val goods_id: String? = null,

        val sale_mode: Int = 0,

        val status: Int = 0,

        val promotion_tips: String? = null,

        val trace_id: String? = null,

        val preview: PreviewPojo? = null,

        val mark_image: ImageCollectionModel? = null,

        val bottom_mark_image: ImageCollectionModel? = null,

        val valided: Boolean? = false,

        val app_route: String? = null,

        val promotion_info: MallPromotionInfoPojo? = null,

        val presale_info: PreSaleInfoModel? = null,

        val price_info: PriceInfoPojo? = null,

        val left_top_label: String? = null

) : BasePojo()
