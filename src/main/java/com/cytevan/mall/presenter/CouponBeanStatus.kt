/*
 * Sealed base for coupon states: normal, received or exhausted.
 */
package com.cytevan.mall.presenter

sealed class CouponBeanStatus
