/*
 * Display data for one flash-sale group; only isDefaultShow is var, so it can change after
 * building.
 */
package com.cytevan.mall.interactor.model

class FlashSaleGroupBean(
    val groupId: String,
    val title: String,
    val startTime: Long,
    val endTime: Long,
    val statusDesc: String,
    var isDefaultShow: Boolean,
    val flashSales: List<FlashSaleBean>
)
