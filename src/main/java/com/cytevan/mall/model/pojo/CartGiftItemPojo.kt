package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.ImageModel

/**
 * Missing ints and flags fall back to 0 and false, so an id or goodsId of 0 can mean absent.
 */
class CartGiftItemPojo(val id: Int = 0,//购物车主键ID或赠品ID
                       val goodsName: String? = null,//	String	商品名称
                       val appRoute: String? = null,//商品路由
                       val goodsSpecName: String? = null,//	String	安装规则
                       val originalPrice: Number? = null,//	Number	原价
                       val promotionPrice: Number? = null,//	Number	促销价，就是购买价，赠品显示“赠品”标签（相应的原价隐藏）
                       val quantity: Int = 0,//	Number	购买数量
                       val isSelected: Boolean = false,//	是否被选中，购物车中显示
                       val goodsImage: ImageModel? = null,
                       val goodsStatus: Int = 0,//	Number	商品状态
                       val isCanSelect: Boolean = false,//	Yes	false	Boolean	是否可选择，如果不可选择商品状态会显示商品删除、下架、失效（根据goods_status来判定）
                       val tag: String? = null,//	String	赠品标签，类型是赠品的时候显示赠品标签置为赠品、根据goodsStatus显示光字下架等
                       val goodsId: Int = 0,
                       val goodsSpecId: Int = 0
) : BasePojo()
