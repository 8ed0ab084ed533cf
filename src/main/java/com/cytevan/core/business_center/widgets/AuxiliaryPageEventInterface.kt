package com.cytevan.core.business_center.widgets

/**
 * Description: 辅助页面 需要的参数
 */
interface AuxiliaryPageEventInterface {

    /**
     * 辅助页面需要知道是从哪个页面出来的, 用于设置页面名称
     */
    var hostPageName: String

    /**
     * 辅助页面需要知道自己是哪个:"状态"
     */
    var hostPageActionParam: String
}
