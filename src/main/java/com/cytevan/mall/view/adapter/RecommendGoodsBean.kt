/*
 * Holds one recommended goods entry: its ids, route, cover, name, price, grid column and optional
 * VIP price. It passes 4 and id to TypeViewModel.
 */
package com.cytevan.mall.view.adapter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class RecommendGoodsBean(var id: String,
                              var goodsId: String,
                              var appRoute: String,
                              var cover: String,
                              var name: String,
                              var price: String,
                              var spanIndex: Int,
                              var groupName: String,
                              val vipPrice: Number?) : TypeViewModel(4, id)
