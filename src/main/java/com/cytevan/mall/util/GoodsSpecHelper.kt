/*
 * Turns a GoodsModel into a serializable spec bean and opens a spec picker for it.
 * goodsModelMapToGoodsSpecBean chooses the bean subclass from sale_mode, which sets its saleMode
 * string, then copies the shared fields. openOldSpecView maps the model through the
 * mapToGoodsSpecBean extension. It then shows a dialog or a popup depending on specMode.
 */
package com.cytevan.mall.util

import android.app.Activity
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.mall.view.dialog.SelectSpecDialog
import com.cytevan.mall.view.popup.SelectSpecColorPopWindow
import java.io.Serializable

/**
 * desc   : 商品规格helper
 */
object GoodsSpecHelper  {


    //商品规格Bean
    open class GoodsSpecBean(var saleMode: String = "auto" ):Serializable{

        //商品id
        var goodsId: String = ""
        //trace_id
        var traceId: String = ""
        //预售最大库存
        var bookingStock: Long = 0
        //购买限制的appRoute
        var buyLimitAppRoute: String = ""

        //营销ID(主要是拼团)
        var promotionId: Int = 0
        /**
         * The mapper sets this true only when the model's status is 1 and its sale_mode is 0.
         */
        var showOrderBtn: Boolean = false
        //specMode: (0=>价格 1=>颜色&尺码)
        var specMode: Int = 0
        //app端的priceTag
        var priceTag: String = ""
        //app端的salePrice
        var salePrice: Double = 0.0

        //combineGoodsId
        var combineGoodsId: String = ""
        //是否处于编辑模式 (处于编辑规格状态)
        var isEditMode: Boolean = false
    }

    /**
     * 普通Goods规格Bean
     */
    class CommonGoodsSpecBean() : GoodsSpecBean(saleMode = "common")

    /**
     * 秒杀商品规格Bean
     */
    open class FlashGoodsSpecBean() : GoodsSpecBean(saleMode = "flash_sale"){
        //秒杀价格
        var mallPrice: Double = 0.0
    }

    /**
     * 预售Goods规格Bean
     */
    class PreSaleGoodsSpecBean() : GoodsSpecBean(saleMode = "presale")



    /**
     * 将GoodsModel Map成 GoodsSpecBean
     */
    fun goodsModelMapToGoodsSpecBean(
            goodsModel: GoodsModel,
            traceId: String = goodsModel.trace_id ?: "",
            saleMode: String = "auto",
            salePromotionID: Int = 0
    ): GoodsSpecBean{

        /**
         * sale_mode 1 gives a flash bean and 2 a presale bean; any other value, including 0 or
         * null, gives a common bean.
         */
        val goodsSpecBean = when(goodsModel.sale_mode){
            1->{
                FlashGoodsSpecBean().apply {
                    //秒杀价值
                    goodsModel.price_info?.mallPrice?.toDouble()?.let {
                        // mallPrice stays 0.0 when price_info or mallPrice is null.
                        mallPrice = it
                    }

                }
            }

            2->{
                PreSaleGoodsSpecBean()
            }
            else->{
                CommonGoodsSpecBean()
            }

        }

        goodsSpecBean.goodsId = goodsModel.goods_id ?: ""
        goodsSpecBean.traceId = traceId
        /**
         * "auto" keeps the subclass's saleMode. For example, sale_mode 2 with "auto" stays
         * "presale", while passing "common" replaces it.
         */
        if(saleMode != "auto"){
            goodsSpecBean.saleMode = saleMode
        }
        goodsSpecBean.promotionId = salePromotionID
        goodsSpecBean.buyLimitAppRoute = goodsModel.buy_limit_app_route
        /**
         * Preview stock is copied for every sale mode, not just presale.
         */
        goodsSpecBean.bookingStock = goodsModel.preview.stock
        //商品在售，并且不是活动商品，才可以显示下单按钮
        goodsSpecBean.showOrderBtn = goodsModel.status == 1 && goodsModel.sale_mode == 0
        /**
         * specMode decides later whether openOldSpecView shows the dialog (0) or the color/size
         * popup.
         */
        goodsSpecBean.specMode = goodsModel.spec_select_mode
        /**
         * Only the first price tag's text is kept; a missing or empty tag list gives "".
         */
        goodsSpecBean.priceTag = goodsModel.price_info?.priceTags?.getOrNull(0)?.text ?: ""
        goodsSpecBean.salePrice = goodsModel.price_info?.salePrice?.toDouble() ?: 0.00
        goodsSpecBean.combineGoodsId = goodsModel.combineGoodsId

        return goodsSpecBean
    }





    /**
     * 简单弹出老逻辑的规格弹框
     */
    @Deprecated("弃用")
    fun openOldSpecView(
            activity: Activity?,
            goodsModel: GoodsModel?
    ){

        // Nothing is shown when the activity is missing or finishing, or when there is no model.
        if(activity ==null || activity.isFinishing || goodsModel == null) return


        // Going through the extension means traceId comes from the model's trace_id, saleMode
        // stays "auto" and promotionId is 0.
        val goodsSpecBean = goodsModel.mapToGoodsSpecBean()

        if(goodsSpecBean.specMode == 0){
            SelectSpecDialog(activity).apply {
                updateData(goodsSpecBean)
            }.show()

        }else{
            // The popup is anchored to the activity's root content view.
            SelectSpecColorPopWindow(
                    activity,
                    goodsSpecBean,
                    goodsModel.isHas_color_spec_group
                ).showAsDropDown(activity.findViewById(android.R.id.content))
        }
    }
}
