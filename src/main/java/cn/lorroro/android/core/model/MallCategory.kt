package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * 商城商品分类。
 */
@Serializable
data class MallCategory(
    val id: Int,
    val name: String,
    val subtitle: String = "",
    val coverUrl: String = "",
    val productCount: Int = 0,
)
