package com.cytevan.core.support.widget.recyclerview.adapter

/**
 * Every adapter row model meets this contract: a viewType that selects its holder, and a content
 * id that identifies it.
 */
interface BaseAdapterViewModel {

    /**
     * 用于区分type
     */
    val viewType: Int

    /**
     * 用于唯一标识item
     */
    fun getContentId(): String
}
