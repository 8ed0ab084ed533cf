/*
 * Holds one tag category from the tag response: its origin, how many child tags may be picked, and
 * the tags it contains.
 */
package com.cytevan.community.domain.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

data class OpusTagCategoriesPojo(
        val id: Int = 0,
        val name: String? = null,

        /**
         * 标签来源（system 系统推荐/ugc用户自定义）
         */
        val origin: String? = null,


        //可供选择的标签数量
        //如果是0，那么全部选择（不限制）它的孩子；
        // 如果大于0小于总孩子数，那么最多可以选择该数量的孩子
        val selectableChildrenCount: Int = 0,

        /**
         * 标签列表
         */
        val tags: List<OpusTagItemPojo>? = null
) : BasePojo()
