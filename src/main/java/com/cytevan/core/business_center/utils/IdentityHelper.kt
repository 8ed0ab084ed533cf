/*
 * Supplies identity choices parsed from an online-config JSON array, with a built-in default, and
 * exposes them as a list or by position.
 */
package com.cytevan.core.business_center.utils

import com.cytevan.core.support.json.XJsonUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import core.support.unsafeLazy

object IdentityHelper{

    private const val identityOptionsKey = "identity_options"

    /**
     * The default is three options, each with a name, a title and an items list.
     */
    private const val identityOptionsJson = "[" +
            "{\"name\":\"我目前正在美甲行业工作\",\"title\":\"你的身份是？\",\"items\":[\"我是美甲店主\",\"我是美甲师\",\"我是美甲学徒\",\"其他身份\"]}," +
            "{\"name\":\"我想从事于美甲行业\",\"title\":\"你的意向是？\",\"items\":[\"我想开美甲店\",\"我想学习美甲技术\",\"我正在学习美甲技术\",\"我在寻找美甲相关工作\",\"其他\"]}," +
            "{\"name\":\"其他\",\"title\":\"你感兴趣的是？\",\"items\":[\"浏览一些最新的美甲款式图\",\"购买一些美甲商品\",\"提升自己的美甲水平\",\"随便逛逛\"]}]"

    /**
     * Parsed once; an IllegalStateException yields null, and other exceptions propagate.
     */
    private val identityInfo: List<IdentityOptionPojo>? by unsafeLazy {
        try {
            XJsonUtil.json2JavaBeanList(OnlineConfigUtil.getParams(AppContextHelper.getContext(), identityOptionsKey, identityOptionsJson), IdentityOptionPojo::class.java)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * A position out of range returns null.
     */
    fun getIdentityOption(position: Int) : IdentityOptionPojo? {
        return originalIdentityInfo.getOrNull(position)
    }

    /**
     * A failed parse shows up as an empty list.
     */
    val originalIdentityInfo: List<IdentityOptionPojo> get() {
        return identityInfo ?: emptyList()
    }
}
