/*
 * Contract for components that receive a CouponTabBean through updateData.
 */
package com.cytevan.mall.interfaces

import com.cytevan.mall.view.bean.CouponTabBean

interface CouponItemControl {
    fun updateData(data: CouponTabBean)
}
