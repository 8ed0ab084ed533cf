/*
 * Order id plus either a single package or a package list to finish.
 */
package com.cytevan.mall.presenter

import com.cytevan.mall.model.OrderPackageModel

data class FinishShippingBean(val orderId: String, var currentPackage: OrderPackageModel? = null, val packages: List<OrderPackageModel>? = null)
