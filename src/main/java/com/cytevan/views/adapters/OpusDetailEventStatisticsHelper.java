/*
 * Reports banner and product-tag exposure events for a detail page at most once per opusId while
 * that id stays registered, using one process-wide instance. A caller first registers an id with a
 * null placeholder through a putEmpty method. The first put of a model for that id stores it and
 * sends the event. Later puts are logged and ignored until a clear method resets the value to
 * null. Removing the key makes later puts fail as unregistered. The banner map and the product-tag
 * map are tracked independently, and clearAllValue drops every registration in both.
 */
package com.cytevan.views.adapters;

import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.community.ReferenceModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.HashMap;

/**
 * 按opusId记录banner与商品标签的曝光，每个已注册的opusId只统计一次
 */
public class OpusDetailEventStatisticsHelper {
    public static final String TAG = "OpusDetailEventStatisticsHelper";

    /**
     * Page name shared by both exposure events sent below.
     */
    private static String pageName = "美图详情";

    /**
     * Each map has three states per id: key absent means unregistered, null value means registered
     * but not yet reported, and a non-null value means already reported.
     */
    private HashMap<String, BannerModel> bannerValues = new HashMap<>();
    private HashMap<String, ReferenceModel> referenceTagValues = new HashMap<>();

    public static OpusDetailEventStatisticsHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is initialised by the JVM once, on the first getInstance call, so the
     * instance is created lazily and only once.
     */
    private static class InstanceHolder {
        private static OpusDetailEventStatisticsHelper instance = new OpusDetailEventStatisticsHelper();
    }

    private OpusDetailEventStatisticsHelper() {
    }

    /**
     * 注册该opusId，尚无banner值
     */
    public void putEmptyBannerValueByOpusId(String opusId) {
        XLogUtil.log().d(String.format("putEmptyBannerValueByOpusId : %s", opusId));
        // Also re-arms an id that already holds a model, because the stored value is replaced with
        // null and the next put will report again.
        bannerValues.put(opusId, null);
    }

    /**
     * 注册该opusId，尚无商品标签值
     */
    public void putEmptyReferenceTagValueByOpusId(String opusId) {
        XLogUtil.log().d(String.format("putEmptyReferenceTagValueByOpusId : %s", opusId));
        referenceTagValues.put(opusId, null);
    }

    /**
     * 已注册且尚无值时保存banner并统计banner曝光
     */
    public void putBannerValueByOpusId(String opusId, BannerModel bannerModel) {
        XLogUtil.log().d(String.format("putBannerValueByOpusId : %s", opusId));
        // containsKey is required because get returns null both for a missing key and for a
        // registered placeholder.
        if (bannerValues.containsKey(opusId)) {
            // Example: after registering "42", putting banner A stores and reports it, and putting
            // banner B then logs "already send" and keeps A.
            if (bannerValues.get(opusId) == null) {
                // A null bannerModel stores null, so the id stays armed and the send step reports
                // nothing.
                bannerValues.put(opusId, bannerModel);
                sendBannerEventStatistics(opusId, bannerModel);
            } else {
                XLogUtil.log().e("already send Statistics!");
            }
        } else {
            XLogUtil.log().e(String.format("opus id : %s, not register", opusId));
        }
    }

    /**
     * 已注册且尚无值时保存商品标签并统计商品标签曝光
     */
    public void putReferenceTagValueByOpusId(String opusId, ReferenceModel referenceModel) {
        XLogUtil.log().d(String.format("putReferenceTagValueByOpusId : %s", opusId));
        if (referenceTagValues.containsKey(opusId)) {
            if (referenceTagValues.get(opusId) == null) {
                referenceTagValues.put(opusId, referenceModel);
                sendReferenceTagEventStatistics(opusId, referenceModel);
            } else {
                XLogUtil.log().e("already send Statistics!");
            }
        } else {
            XLogUtil.log().e(String.format("opus id : %s, not register", opusId));
        }
    }

    /**
     * 清空该opusId的banner值，保留注册
     */
    public void clearBannerValueByOpusId(String opusId) {
        XLogUtil.log().d(String.format("clearBannerValueByOpusId : %s", opusId));
        // Writes only when a value is stored, so clearing never registers an unknown id, which
        // put(null) alone would do.
        if (bannerValues.get(opusId) != null) {
            bannerValues.put(opusId, null);
        }
    }

    /**
     * 清空该opusId的商品标签值，保留注册
     */
    public void clearReferenceTagValueByOpusId(String opusId) {
        XLogUtil.log().d(String.format("clearReferenceTagValueByOpusId : %s", opusId));
        if (referenceTagValues.get(opusId) != null) {
            referenceTagValues.put(opusId, null);
        }
    }

    /**
     * 移除该opusId的banner注册
     */
    public void removeBannerKeyByOpusId(String opusId) {
        XLogUtil.log().d(String.format("removeBannerKeyByOpusId : %s", opusId));
        // Until the id is registered again, puts for it are rejected and logged.
        bannerValues.remove(opusId);
    }

    /**
     * 移除该opusId的商品标签注册
     */
    public void removeReferenceTagKeyByOpusId(String opusId) {
        XLogUtil.log().d(String.format("removeReferenceTagKeyByOpusId : %s", opusId));
        referenceTagValues.remove(opusId);
    }

    /**
     * 清除所有储存数据
     */
    public void clearAllValue() {
        bannerValues.clear();
        referenceTagValues.clear();
    }

    /**
     * Calling this directly reports without the once-per-registration check. The opusId appears
     * only in the log, and the event carries the banner id.
     */
    public void sendBannerEventStatistics(String opusId, BannerModel banner) {
        XLogUtil.log().d("sendBannerEventStatistics");
        if (banner != null) {
            XLogUtil.log().i(String.format("sendBannerEventStatistics opus id : %s , banner : %s", opusId, banner.getApp_route()));
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName)
                    .action("美图详情页-banner曝光")
                    .actionParam("BannerID", banner.getBanner_id())
                    .build());
        }
    }

    /**
     * Same as the banner event, except the event parameter is the reference's app route.
     */
    public void sendReferenceTagEventStatistics(String opusId, ReferenceModel referenceModel) {
        XLogUtil.log().d("sendReferenceTagEventStatistics");
        if (referenceModel != null) {
            XLogUtil.log().i(String.format("sendReferenceTagEventStatistics opus id : %s , banner : %s", opusId, referenceModel.getApp_route()));
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName)
                    .action("美图详情-商品标签曝光")
                    .actionParam("路由", referenceModel.getApp_route())
                    .build());
        }
    }
}
