/*
 * Base model for list items, carrying the view type and the content id that the shared
 * TYPE_VIEW_DIFF callback uses for item identity and content equality. Each value can be passed
 * under several alias parameters, and the first non-null alias wins. The content id is checked
 * lazily on the first getContentId call, when invalid server ids are replaced by the hash code. A
 * change in timestamp counts as a content change until getChangePayload copies it into
 * savedTimestamp.
 */
package com.cytevan.core.business_center.views.viewholder

import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel
import com.cytevan.core.support.widgets.recyclerview.util.DiffUtil
import java.io.Serializable

open class TypeViewModel @JvmOverloads constructor(
    viewType: Int = 0,

    /**
     * 内容数据标识
     *
     * 默认值 [DATA_ID_NOT_CHANGE]
     * 为 [DATA_ID_ALWAYS_CHANGE] 时，diff 总是视为不同的条目和内容。
     */
    contentId: String = DATA_ID_NOT_CHANGE,
    /** The view type under the other names subclasses pass it by (type, viewHashCode, itemViewType). */
    type: Int? = null,
    viewHashCode: Int? = null,
    itemViewType: Int? = null,
    /** The content id under the other names subclasses pass it by. */
    id: String? = null,
    itemId: String? = null,
    uid: String? = null,
    dataId: String? = null,
    value: String? = null,
    moduleId: String? = null,
) : BaseAdapterViewModel, Serializable, Cloneable {

    /**
     * Precedence example: type=null, viewHashCode=5 gives 5 whatever viewType holds.
     */
    override val viewType: Int = type ?: viewHashCode ?: itemViewType ?: viewType

    /**
     * Same first-non-null rule: id=null, itemId="7" gives "7"; with every alias null the contentId
     * parameter is kept.
     */
    private var contentId: String = id ?: itemId ?: uid ?: dataId ?: value ?: moduleId ?: contentId

    companion object {
        /**
         * 无效的服务端 id
         */
        const val INVALID_SERVER_ID = "0"

        /**
         * 无效的服务端 id
         */
        const val INVALID_SERVER_ID_NULL = "null"

        /**
         * 默认的内容数据标识
         */
        const val DATA_ID_NOT_CHANGE = "DATA_ID_NOT_CHANGE"

        /**
         * diff 时总是视为发生变化的内容数据标识
         */
        const val DATA_ID_ALWAYS_CHANGE = "DATA_ID_ALWAYS_CHANGE"

        /**
         * Data diff callback
         */
        @JvmStatic
        val TYPE_VIEW_DIFF: DiffUtil.ItemCallback<TypeViewModel> = object : DiffUtil.ItemCallback<TypeViewModel>() {
            override fun areContentsTheSame(oldItem: TypeViewModel, newItem: TypeViewModel): Boolean {
                // Either side marked DATA_ID_ALWAYS_CHANGE forces false. Only newItem's timestamp
                // pair is compared, so raising its timestamp reports a change until
                // getChangePayload records it.
                return oldItem.getContentId() != DATA_ID_ALWAYS_CHANGE
                    && newItem.getContentId() != DATA_ID_ALWAYS_CHANGE
                    && oldItem == newItem
                    && newItem.savedTimestamp == newItem.timestamp
            }

            override fun areItemsTheSame(oldItem: TypeViewModel, newItem: TypeViewModel): Boolean {
                // Identity depends only on content id, so two items that fall back to the same
                // hash string are treated as one.
                return oldItem.getContentId() != DATA_ID_ALWAYS_CHANGE && newItem.getContentId() != DATA_ID_ALWAYS_CHANGE && oldItem.getContentId() == newItem.getContentId()
            }

            override fun getChangePayload(oldItem: TypeViewModel, newItem: TypeViewModel): Any? {
                // Recording the snapshot here makes later diffs treat the same timestamp as
                // unchanged.
                newItem.savedTimestamp = newItem.timestamp
                return super.getChangePayload(oldItem, newItem)
            }
        }

        // 业务类型标志位
        const val BUSINESS_FLAG = 0x10000000
        /**
         * Business view types are offset by BUSINESS_FLAG, so the banner type is BUSINESS_FLAG +
         * 1.
         */
        const val BUSINESS_TYPE_BANNER = BUSINESS_FLAG + 1
    }

    /**
     * 时间戳，与 [savedTimestamp] 不一致时 diff 视为内容发生变化
     */
    var timestamp: Long = 0

    /**
     * 上次取变化 payload 时记录的 timestamp 快照
     */
    private var savedTimestamp: Long = 0

    /**
     * Keeps the invalid-id check to one run, so the replacement id stays fixed afterwards.
     */
    private var isVerified = false

    override fun getContentId(): String {
        /** 无效的内容编号以 hashCode 代替，hashCode 也有几率重复 */
        if (!isVerified) {
            // Example: a server id of "0", "null" or "" becomes hashCode().toString().
            if (contentId == INVALID_SERVER_ID || contentId == INVALID_SERVER_ID_NULL || contentId.isEmpty()) {
                contentId = hashCode().toString()
            }
            isVerified = true
        }

        return contentId
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()

    /**
     * Uses the identity hash from Any, so a replaced content id is unique per instance, though not
     * guaranteed to be.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }
}
