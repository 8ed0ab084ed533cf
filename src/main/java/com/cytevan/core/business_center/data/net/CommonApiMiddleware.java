/*
 * Implements CommonApi by forwarding each call, with its arguments unchanged and in the same
 * order, to a CommonApi delegate obtained from ServiceFactory's createDynamic, and returns the
 * delegate's Call as is. No method adds checks, retries or error handling, so the behaviour is
 * entirely that of the delegate. A retrofit2 Call does nothing until the caller executes or
 * enqueues it, and it can be run only once.
 */
package com.cytevan.core.business_center.data.net;

import com.cytevan.core.business_center.data.pojo.DevicePojo;
import com.cytevan.core.business_center.model.pojo.ShareCodePojo;
import com.cytevan.core.business_center.model.pojo.UploadVideoInfoPojo;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.PushConfigModel;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.network.ServiceFactory;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

/**
 * describe 接口中间层
 */
public class CommonApiMiddleware implements CommonApi {
    /**
     * Built by the field initializer, so every new middleware instance asks the factory for its
     * own delegate during construction.
     */
    private CommonApi commonApi= ServiceFactory.getInstance().createDynamic(CommonApi.class);

    @NotNull
    @Override
    public Call<BaseBean<AdvertisingModel>> getAd(@NotNull String position, @NotNull String version) {
        return commonApi.getAd(position,version);
    }

    @NotNull
    @Override
    public Call<BaseBean<PushConfigModel>> getConfig(@NotNull String uid) {
        return commonApi.getConfig(uid);
    }

    @NotNull
    @Override
    public Call<BaseBean<ShareCodePojo>> loadShareCode(@NotNull String type, @NotNull String packageName) {
        return commonApi.loadShareCode(type,packageName);

    }

    @NotNull
    @Override
    public Call<BaseBean<DevicePojo>> loadUserDevice(@NotNull String userId) {
        return commonApi.loadUserDevice(userId);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postAffiliateLog(int type, int targetId, int count, int displayCount, int clickCount) {
        // The five counters are primitive ints, so none can be null, and no range check is made
        // before they are forwarded.
        return commonApi.postAffiliateLog(type,targetId,count,displayCount,clickCount);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postEvents(@NotNull Map<String, String> options) {
        return commonApi.postEvents(options);
    }

    @NotNull
    @Override
    public Call<BaseBean<ImageModel>> postOldImages(@NotNull Map<String, String> fields, @NotNull String filePath) {
        // Only the path string is forwarded; this class neither opens nor checks the file.
        return commonApi.postOldImages(fields,filePath);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postReportLaunch(@NotNull String token) {
        return commonApi.postReportLaunch(token);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postVerifyHuman(@NotNull String uid) {
        return commonApi.postVerifyHuman(uid);
    }

    @NotNull
    @Override
    public Call<BaseBean<UploadVideoInfoPojo>> postVideoUploadInfo(@NotNull String filename, @NotNull String filesize, @NotNull String title) {
        // filesize is a String here, so a numeric size must be converted by the caller before this
        // call.
        return commonApi.postVideoUploadInfo(filename,filesize,title);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> putConfig(@NotNull Map<String, String> options) {
        return commonApi.putConfig(options);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> putUserDevice(@NotNull Map<String, String> options) {
        return commonApi.putUserDevice(options);
    }

    @NotNull
    @Override
    public Call<BaseBean<UploadVideoInfoPojo>> refreshVideoUploadInfo(@NotNull String uid, @NotNull String videoId) {
        // Returns the same UploadVideoInfoPojo type as postVideoUploadInfo, but is keyed by uid
        // and videoId instead of file details.
        return commonApi.refreshVideoUploadInfo(uid,videoId);
    }
}
