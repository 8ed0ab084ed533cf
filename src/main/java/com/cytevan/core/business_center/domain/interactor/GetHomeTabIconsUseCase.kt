/*
 * Loads the home tab configuration, saves it as JSON in shared preferences under TAB_ICON_KEY, and
 * starts downloads of each tab's normal and selected icons. getTabIconDataModel later rebuilds the
 * model from that saved copy.
 */
package com.cytevan.core.business_center.domain.interactor

import com.cytevan.core.business_center.data.repository.StaticDataSource
import com.cytevan.core.business_center.domain.interactor.base.BaseUseCase
import com.cytevan.core.business_center.domain.model.NoParams
import com.cytevan.core.business_center.models.TabConfigModel
import com.cytevan.core.support.json.XGsonUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.core.support.widget.XImageLoader
import rx.Observable

class GetHomeTabIconsUseCase : BaseUseCase<TabConfigModel, NoParams>() {

    override fun buildObservable(params: NoParams): Observable<out TabConfigModel> {
        return StaticDataSource.Factory.get().getHomeTabIcon()
            .doOnNext {
                // Any exception while saving or starting downloads is printed and swallowed, so
                // the configuration is still emitted downstream.
                try {
                    XSharePreferencesUtil.putString(TAB_ICON_KEY, XGsonUtil.objectToJson(it))
                    val size = it.tabs.size
                    for (i in 0 until size) {
                        // Both icons are requested with no listener, so their results are not
                        // tracked here.
                        XImageLoader.get().download(AppContextHelper.getContext(), it.tabs[i].normal, null, null)
                        XImageLoader.get().download(AppContextHelper.getContext(), it.tabs[i].selected, null, null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    companion object{
        const val TAB_ICON_KEY = "TABICONKEY"

        @JvmStatic
        fun getTabIconDataModel(): TabConfigModel? {
            val json = XSharePreferencesUtil.getString(TAB_ICON_KEY, "")
            // A missing or empty saved string returns null before any parsing.
            val tabJson = if (json != null && json.isNotEmpty()) json else return null
            return XGsonUtil.jsonToBean(tabJson, TabConfigModel::class.java)
        }

    }
}
