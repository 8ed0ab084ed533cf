/*
 * Holds one flash-sale group as built by buildFlashSaleGroups, with its items already mapped to
 * state beans.
 */
package com.cytevan.mall.domain.model

/**
 * isDefaultShow is copied from the pojo's isDefault and stays mutable.
 */
class FlashSaleGroupBean(val groupId: String,
                         val title: String,
                         val startTime: Long,
                         val endTime: Long,
                         val statusDesc: String,
                         var isDefaultShow: Boolean,
                         val flashSales: List<FlashSaleBean>) {
}
