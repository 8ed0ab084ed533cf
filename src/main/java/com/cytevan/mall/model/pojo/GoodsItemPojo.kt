/*
 * Describes one goods entry with its spec names, price info, stock and route. Every field defaults
 * to null or zero, so an entry can be built from any subset of fields.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.ImageCollectionModel

class GoodsItemPojo(
        val itemId: String? = null,

        val image: ImageCollectionModel? = null,

        val goods: GoodsPojo? = null,

        val groupAndSpecName: String? = null,

        val specName: String? = null,

        val name: String? = null,

        val specKey: String? = null,

        val priceInfo: PriceInfoPojo? = null,

        val goodsId: Int = 0,

        val specSelectMode: Int = 0,

        val stock: Long = 0,

        val appRoute: String? = null,

) : BasePojo()
