/*
 * Declares ad loading as RxJava Observables: one advertising model per GeneralApi.AdType, or
 * ad-sense groups for any number of group ids, including none, since the varargs allow it.
 */
package com.cytevan.job.model.repository.datasource;

import com.cytevan.core.business_center.models.AdSenseGroupModel;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.network.GeneralApi;

import java.util.List;

import rx.Observable;

public interface ResourceSlotDataSource {

    /**
     * 拉取广告
     *
     * @param type {@link GeneralApi.AdType}
     * @return 广告模型
     */
    Observable<AdvertisingModel> loadAd(GeneralApi.AdType type);

    /**
     * 拉取广告集合
     *
     * @return 广告集合模型
     */
    Observable<List<AdSenseGroupModel>> loadAdSenseGroup(String... groupIds);
}
