package com.cytevan.core.business_center.widgets.banner;

/**
 * 轮播图基础适配器protocol
 */

interface BaseBannerPagerProtocol {
}
