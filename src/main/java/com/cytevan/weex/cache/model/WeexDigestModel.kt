package com.cytevan.weex.cache.model

/**
 * Non-null counterpart of WeexDigestPojo, one entry per bundle file.
 */
data class WeexDigestModel(
        val key: String,//weex bundle文件的名称
        val digest: String,//weex bundle 的摘要值
        val remote: String//weex bundle 的远程地址
)
