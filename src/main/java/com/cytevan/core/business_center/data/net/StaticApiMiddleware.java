/*
 * Implements StaticApi by forwarding each call to a delegate built with ServiceFactory's
 * createStatic, where the other middleware classes use createDynamic. Every method except
 * getPhotoTags takes no arguments, and each returns the delegate's Call unchanged, wrapped either
 * as BaseBean around a single model, map or list, or as BaseListBean around list items. Nothing is
 * cached here, so repeated lookups reach the delegate each time.
 */
package com.cytevan.core.business_center.data.net;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.data.pojo.RequestDispatchPojo;
import com.cytevan.core.business_center.domain.model.ABTestBeen;
import com.cytevan.core.business_center.domain.pojo.HomeTopNav;
import com.cytevan.core.business_center.domain.pojo.WechatConfigPojo;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.HotKeywordGroupsModel;
import com.cytevan.core.business_center.models.MyConfigModel;
import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.models.NewUserGiftModel;
import com.cytevan.core.business_center.models.OnlineParametersModel;
import com.cytevan.core.business_center.models.PhotoTagModel;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.models.TabConfigModel;
import com.cytevan.core.business_center.models.TagModel;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.mall.MallServiceModel;
import com.cytevan.core.business_center.models.mall.ReceiptInfoModel;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.update.model.GrayUpdateModel;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

/**
 * describe 接口中间层
 */
public class StaticApiMiddleware implements StaticApi {

    /**
     * The field initializer runs per instance, so each StaticApiMiddleware triggers its own
     * createStatic call.
     */
    private StaticApi staticApi= ServiceFactory.getInstance().createStatic(StaticApi.class);


    @NotNull
    @Override
    public Call<BaseBean<Map<String, ABTestBeen>>> getABTest() {
        return staticApi.getABTest();
    }

    @NotNull
    @Override
    public Call<BaseListBean<String>> getCancelOrderReasons() {
        return staticApi.getCancelOrderReasons();
    }

    @NotNull
    @Override
    public Call<BaseListBean<RegionModelResult>> getChinaRegions() {
        // getChinaRegions, getCountryCode and getJobHostRegions all yield RegionModelResult lists
        // and differ only in the delegate method they call.
        return staticApi.getChinaRegions();
    }

    @NotNull
    @Override
    public Call<BaseListBean<RegionModelResult>> getCountryCode() {
        return staticApi.getCountryCode();
    }

    @NotNull
    @Override
    public Call<BaseListBean<NavigatorModel>> getCourseHomeNavigators() {
        // getCourseHomeNavigators and getSeriesTutorials share the NavigatorModel list type.
        return staticApi.getCourseHomeNavigators();
    }

    @NotNull
    @Override
    public Call<BaseListBean<BannerModel>> getFunctionAds() {
        return staticApi.getFunctionAds();
    }

    @NotNull
    @Override
    public Call<BaseBean<GrayUpdateModel>> getGrayReleaseRule() {
        // The GrayUpdateModel result type comes from the separate update package rather than the
        // business models.
        return staticApi.getGrayReleaseRule();
    }

    /**
     * Marked with the androidx NonNull annotation rather than JetBrains NotNull, like getMyConfig;
     * both serve only as nullness hints for tools.
     */
    @NonNull
    @Override
    public Call<BaseBean<List<HomeTopNav>>> getHomeTopNav() {
        return staticApi.getHomeTopNav();
    }

    @NotNull
    @Override
    public Call<BaseBean<HotKeywordGroupsModel>> getHotKeywordGroups() {
        return staticApi.getHotKeywordGroups();
    }

    @NotNull
    @Override
    public Call<BaseListBean<RegionModelResult>> getJobHostRegions() {
        return staticApi.getJobHostRegions();
    }

    @NotNull
    @Override
    public Call<BaseBean<ReceiptInfoModel>> getMallReceipt() {
        return staticApi.getMallReceipt();
    }

    @NotNull
    @Override
    public Call<BaseBean<MallServiceModel>> getMallService() {
        return staticApi.getMallService();
    }

    @NotNull
    @Override
    public Call<BaseBean<TabConfigModel>> getMjbTabIcon() {
        return staticApi.getMjbTabIcon();
    }

    @NonNull
    @Override
    public Call<BaseBean<MyConfigModel>> getMyConfig() {
        return staticApi.getMyConfig();
    }

    @NotNull
    @Override
    public Call<BaseBean<NewUserGiftModel>> getNewUserGift() {
        return staticApi.getNewUserGift();
    }

    @NotNull
    @Override
    public Call<BaseBean<OnlineParametersModel>> getOnlineParameters() {
        // getOnlineParameters yields a typed model, whereas getOnlineParams below yields a plain
        // string-to-string map.
        return staticApi.getOnlineParameters();
    }

    @NotNull
    @Override
    public Call<BaseBean<Map<String, String>>> getOnlineParams() {
        return staticApi.getOnlineParams();
    }

    @NotNull
    @Override
    public Call<BaseListBean<PhotoTagModel>> getPhotoTags(@NotNull String type) {
        // The only method here with an argument; type is forwarded unchanged and unchecked.
        return staticApi.getPhotoTags(type);
    }

    @NotNull
    @Override
    public Call<BaseBean<RequestDispatchPojo>> getRequestDispatch() {
        return staticApi.getRequestDispatch();
    }

    @NotNull
    @Override
    public Call<BaseListBean<NavigatorModel>> getSeriesTutorials() {
        return staticApi.getSeriesTutorials();
    }

    @NotNull
    @Override
    public Call<BaseListBean<TagModel>> getShareSearchTags() {
        return staticApi.getShareSearchTags();
    }

    @NotNull
    @Override
    public Call<BaseBean<List<WechatConfigPojo>>> getWechatConfig() {
        // This list comes wrapped in BaseBean rather than BaseListBean, as with getHomeTopNav.
        return staticApi.getWechatConfig();
    }
}
