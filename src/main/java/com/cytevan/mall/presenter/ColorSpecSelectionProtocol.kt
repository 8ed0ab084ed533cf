/*
 * Contract between the spec selection screen and its presenter. The View receives the row list and
 * refreshes for the selection, the bottom bar and the cart count. The Presenter offers loading,
 * selection and checkout actions, along with read-only access to the rows and the current
 * selection.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.models.mall.GoodsColorItemModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

class ColorSpecSelectionProtocol{
    interface View: BaseView {
        /**
         * The presenter calls this after each spec load, once the list, selection and bottom
         * layout have been refreshed.
         */
        fun shouldShowEditPopupWindow()
        /**更新商品列表*/
        fun updateData(data: List<TypeViewModel>)
        /**更新已选data*/
        fun updateSelectedData()
        /**更新底部布局*/
        fun updateBottomLayout()
        /**显示规格界面*/
        fun showSpecification()
        /**
         * 购物车添加商品项成功
         * @param unReadCartCount 未读购物车数量
         * */
        fun onAddGoodsItemToCartSuccess(unReadCartCount: Int)
    }

    interface Presenter: BasePresenter {
        /**添加商品项到购物车*/
        fun addGoodsItemToCart()
        /**
         * 根据选择的分类，加载相对应的商品
         * @param goodsId 商品id
         * null-加载全部*/
        fun loadGoodsItemsInCategory(goodsId: String,categoryText: String?)
        /**
         * 全部数据加载
         * @param goodsId 商品id
         * */
        fun loadAllData(goodsId: String)
        /**设置选择项*/
        fun setItemSelect(item:GoodsColorItemModel,isSelected:Boolean)
        /**设置选择列表*/
        fun setItemSelect(data:List<GoodsColorItemModel>)
        /**
         * The merged list: the recommendation row first, then the spec rows.
         */
        val data: List<TypeViewModel>
        val selectedItems: List<GoodsColorItemModel>
        /**
         * The total count across selected items, not the number of entries.
         */
        val selectedSpecSize: Int
        /**预售*/
        fun toPreSale()
    }
}
