/*
 * Builds a new LuBanImagesManyUploadUtils on each call, so callers never share upload state.
 */
package com.cytevan.community.activitys

import com.cytevan.core.business_center.utils.LuBanImagesManyUploadUtils

/*
 * 发布相关功能所使用的图片上传工厂
 */
internal object ImageUploadUtilsFactory : () -> LuBanImagesManyUploadUtils {

    override fun invoke(): LuBanImagesManyUploadUtils = LuBanImagesManyUploadUtils()
}
