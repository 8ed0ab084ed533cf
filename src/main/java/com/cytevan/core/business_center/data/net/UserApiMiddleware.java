/*
 * Implements UserApi by forwarding each user-related call, with its arguments unchanged, to a
 * delegate obtained from ServiceFactory's createDynamic, returning the delegate's Call as is.
 * Nothing is validated or transformed here, and parameter order differs between methods, so
 * callers must follow each signature exactly.
 */
package com.cytevan.core.business_center.data.net;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.model.pojo.ImUserPojo;
import com.cytevan.core.business_center.models.MyWeelResult;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.mall.ShippingAddressModel;
import com.cytevan.core.business_center.network.ServiceFactory;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

/**
 * describe 接口中间层
 */
public class UserApiMiddleware implements UserApi {

    /**
     * Initialized per instance during construction, like the other dynamic middleware delegates.
     */
    private UserApi userApi= ServiceFactory.getInstance().createDynamic(UserApi.class);

    @NotNull
    @Override
    public Call<BaseBean<Void>> batchFollowFriends(@NotNull String... userIds) {
        // userIds arrives as an array and is passed on as that same array; calling with no ids
        // gives an empty array, not null.
        return userApi.batchFollowFriends(userIds);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteFollow(@NotNull String uid) {
        return userApi.deleteFollow(uid);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteShippingAddresses(@NotNull String id) {
        return userApi.deleteShippingAddresses(id);
    }

    @NotNull
    @Override
    public Call<BaseListBean<MyWeelResult>> getRegionStreets(@NotNull String countryId, @NotNull String provinceId, @NotNull String cityId, @NotNull String id) {
        return userApi.getRegionStreets(countryId,provinceId,cityId,id);
    }

    @NotNull
    @Override
    public Call<BaseBean<UserModel>> getSelf(@NotNull String uid) {
        return userApi.getSelf(uid);
    }

    @NotNull
    @Override
    public Call<BaseListBean<ShippingAddressModel>> getShippingAddressesList(@NotNull String uid) {
        return userApi.getShippingAddressesList(uid);
    }

    @NotNull
    @Override
    public Call<BaseListBean<CourseModel>> getUserCollectCourses(@NotNull String uid, int limit, int page) {
        // Here limit comes before page, the reverse of search, where page precedes limit.
        return userApi.getUserCollectCourses(uid,limit,page);
    }

    @NonNull
    @Override
    public Call<BaseBean<Boolean>> getVerificationCode(@NonNull String phone, @NonNull String type) {
        // phone and type are forwarded unchecked; this is the only method in the class that uses
        // the androidx NonNull annotations.
        return userApi.getVerificationCode(phone,type);
    }

    @NotNull
    @Override
    public Call<BaseBean<ImUserPojo>> loadImUser(@NotNull Map<String, String> options, @NotNull String uid) {
        return userApi.loadImUser(options,uid);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<UserModel>>> loadRecommendUsers( @NotNull String id,int page,@Nullable Integer count, @NotNull String type, @NotNull Map<String, String> options) {
        // count is a nullable Integer passed through as is, whereas v1LoadRecommendUsers takes a
        // primitive int count that cannot be null.
        return userApi.loadRecommendUsers(id,page,count,type,options);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postFollow(@NotNull String uid, @NotNull String userId) {
        return userApi.postFollow(uid,userId);
    }

    @NotNull
    @Override
    public Call<BaseBean<ShippingAddressModel>> postShippingAddresses(@NotNull Map<String, String> intent, @NotNull String uid) {
        // The field map is named intent and is sent alongside uid; putShippingAddresses adds the
        // address id as a third argument.
        return userApi.postShippingAddresses(intent,uid);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> putCancel(@NotNull String uid) {
        // Only uid is forwarded; no confirmation or local state change happens here.
        return userApi.putCancel(uid);
    }

    @NotNull
    @Override
    public Call<BaseBean<ImUserPojo>> putResetImUser(@NotNull Map<String, String> options, @NotNull String uid) {
        // Same argument shape as loadImUser: options first, then uid.
        return userApi.putResetImUser(options,uid);
    }

    @NotNull
    @Override
    public Call<BaseBean<ShippingAddressModel>> putShippingAddresses(@NotNull Map<String, String> intent, @NotNull String uid, @NotNull String id) {
        return userApi.putShippingAddresses(intent,uid,id);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<UserModel>>> search(@NotNull String keyword, int page, int limit, @NotNull String id) {
        return userApi.search(keyword,page,limit,id);
    }

    @NotNull
    @Override
    public Call<BaseListBean<UserModel>> v1LoadRecommendUsers(@NotNull String id, int page, int count, @NotNull String type, @NotNull Map<String, String> options) {
        // Returns BaseListBean rather than the BaseBean of a list that loadRecommendUsers returns,
        // so callers unwrap the two results differently.
        return userApi.v1LoadRecommendUsers(id,page,count,type,options);
    }
}
