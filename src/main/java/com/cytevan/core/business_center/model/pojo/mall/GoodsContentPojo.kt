/*
 * One goods content entry, made of a style tag, a title and optional extra data.
 */
package com.cytevan.core.business_center.model.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo

data class GoodsContentPojo(val style: String? = "",
                            val title: String? = "",
                            val extra: GoodsContentExtraPojo? = null) : BasePojo() {

    /**
     * Known style values; style is a plain String, so nothing enforces these.
     */
    companion object {
        const val TEXT_STYLE = "text"
        const val IMAGE_STYLE = "image"
        const val VIDEO_STYLE = "video"
        const val SPEC_2_STYLE = "spec_2"
        const val SPEC_4_STYLE = "spec_4"
    }
}
