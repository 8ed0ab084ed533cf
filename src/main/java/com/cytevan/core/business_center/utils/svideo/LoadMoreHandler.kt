/*
 * Declares the contract a short video pager uses to fetch more items from a Bundle of the keys
 * below, replying with SvideoBean items or an error code and message.
 */
package com.cytevan.core.business_center.utils.svideo

import android.os.Bundle
import com.cytevan.core.business_center.model.bean.SvideoBean
import java.io.Serializable

abstract class LoadMoreHandler : Serializable {
    companion object {
        /**
         * CommonShortVideoLoadMoreHandler reads this key to choose where the next batch starts.
         */
        const val KEY_START_VIDEO_ID: String = "KEY_START_VIDEO_ID"
        // 去重，拿到已展示的id
        const val KEY_DISPLAYED_IDS: String = "KEY_DISPLAYED_IDS"
    }

    /**
     * 获取数据
     * @param params key=>KEY_START_VIDEO_ID
     */
    abstract fun loadMore(params: Bundle, success: (List<SvideoBean>) -> Unit, fail: (Int, String) -> Unit)
}
