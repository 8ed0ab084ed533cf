/*
 * Shows a tips dialog for adding a WeChat contact tied to a group id. A companion-held list of
 * config groups is searched by group id, zero-weight items are dropped, and one item is picked and
 * handed to the base dialog. The pick is sticky per group: a stored wechat value is reused while
 * it is still listed; otherwise a weighted random pick is made and stored. loadStaticInCache fills
 * the shared list, and createWechatTipsDialog returns null while no list or matching group exists.
 */
package com.cytevan.core.business_center.dialog

import android.app.Activity
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.domain.interactor.WechatConfigUseCase
import com.cytevan.core.business_center.domain.model.UseCaseParams
import com.cytevan.core.business_center.domain.pojo.WechatConfigItemPojo
import com.cytevan.core.business_center.domain.pojo.WechatConfigPojo
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XSharePreferencesUtil
import core.support.random

/**
 * 添加微信提示弹窗
 */
class CommonAddMjbWechatTipsDialog constructor(
    activity: Activity,
    val groupId: String
) : AddMjbWechatTipsDialog(activity, R.style.SimpleDialog) {

    init {
        // Runs during construction; groupId is already assigned because constructor properties
        // initialize before init blocks.
        loadWechatConfig()
    }

    /**
     * 获取微信配置
     *
     * @param items 使用更新的items数据来删选
     */
    private fun getWechatConfig(groupId: String, items: List<WechatConfigItemPojo>): WechatConfigItemPojo? {
        if (items.isEmpty()) {
            return null
        }
        // One stored choice per group id, so each group keeps its own remembered contact.
        val key = "PreferencesKey:TraceWechatByGroupId@${groupId}"
        var id: String? = null
        val value = XSharePreferencesUtil.getString(key, "").takeIf { it.isNotEmpty() }
        if (null != value) {
            id = value
            // A stored value no longer in the filtered items falls through to a fresh weighted
            // pick, which overwrites it.
            val item = items.find { it.wechat == id }
            if (null != item) {
                return item
            }
        }
        // 按权重随机选择一个配置，并记住选中的微信
        val max = items.fold(0) { sum, pojo -> sum + pojo.weight }
        // With weights 3 and 1, max is 4: draws 1 to 3 pick the first item and 4 picks the second.
        val random = (1..max).random()
        var current = 0
        items.forEach {
            if (random > current && random <= current + it.weight) {
                XSharePreferencesUtil.putString(key, it.wechat)
                return it
            }
            current += it.weight
        }
        return null
    }

    /**
     * 加载微信配置
     */
    private fun loadWechatConfig() {
        val items = wechatConfigPojoList?.find {
            it.id == groupId
        }?.items?.filter {
            // Zero-weight items are excluded, so they are never picked and add nothing to the
            // weight total.
            it.weight != 0
        } ?: emptyList()

        val data = getWechatConfig(groupId, items)

        // With no item found, all fields are passed as null.
        setOfficialData(data?.wechat, data?.image, data?.title, data?.tips1, data?.tips2)
    }

    companion object {
        private var wechatConfigPojoList: List<WechatConfigPojo>? = null
        private var noCache: Boolean = false

        @JvmStatic
        fun createWechatTipsDialog(activity: Activity, groupId: String): CommonAddMjbWechatTipsDialog? {
            // After one miss, noCache stops further cache reads; only loadStaticInCache can still
            // set the list.
            if (wechatConfigPojoList == null && !noCache) {
                wechatConfigPojoList = WechatConfigUseCase.Factory.create().cache
            }
            if (wechatConfigPojoList == null) {
                noCache = true
                return null
            }
            if (wechatConfigPojoList?.find { it.id == groupId } == null) {
                return null
            }
            return CommonAddMjbWechatTipsDialog(activity, groupId)
        }

        /**
         * 本地静态加载
         */
        @JvmStatic
        fun loadStaticInCache() {
            // Each emitted list replaces the shared one; dialogs already built keep their earlier
            // pick.
            WechatConfigUseCase.Factory.create().buildObservable(UseCaseParams.cacheThenNetwork())
                .serviceSubscribeBy(onNext = {
                    wechatConfigPojoList = it
                })
        }

        @JvmStatic
        fun startYanXiSheRoute(activity: Activity, groupId: String) {
            RouteProxy.goActivity(activity, "lorroro://add-wechat-friend?groupId=$groupId")
        }
    }

}
