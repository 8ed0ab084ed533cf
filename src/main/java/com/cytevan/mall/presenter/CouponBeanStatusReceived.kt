/*
 * Status marking a coupon as received; it carries no data.
 */
package com.cytevan.mall.presenter

class CouponBeanStatusReceived : CouponBeanStatus()
