/*
 * Resolves a province and city name to a region id from a list of RegionModelResult, and sends
 * chosen province and city codes as a profile update. Names match by substring, and the first
 * match in list order wins. "0" stands for no match or missing input.
 */
package com.cytevan.core.business_center.utils;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 *根据城市名称多数编号传递网络
 */

public class MyLocationCodeUtil {


    //请求参数
    private static Map<String, String> requestParams = new ArrayMap<>();

    public static String getCode(List<RegionModelResult> mAllLocationLists, String provName, String cityName, int systemId) {
        if (XTextUtil.isEmpty(cityName)) {
            return "0";
        }
        if (mAllLocationLists == null || mAllLocationLists.size() == 0) {
            return "0";
        }
        // For systemId 33 the top-level list is searched directly for the city; otherwise it is
        // treated as provinces that hold their cities.
        if (systemId == 33) {
            for (int i = 0; i < mAllLocationLists.size(); i++) {
                // Substring test: cityName Hang matches an entry named Hangzhou, and an earlier
                // entry that contains it would win.
                if (mAllLocationLists.get(i).getName().indexOf(cityName) > -1) {
                    return mAllLocationLists.get(i).getId();
                }
            }
        } else {
            if (XTextUtil.isEmpty(provName)) {
                return "0";
            }
            List<RegionModelResult> provinces = new ArrayList<>();
            // getCurr returns 0 when the province is not found, so the entry at that index is
            // checked against provName before its cities are searched.
            int provIndex = getCurr(mAllLocationLists, provName);
            if (mAllLocationLists.get(provIndex).getName().indexOf(provName) < 0) {
                return "0";
            }
            provinces = mAllLocationLists.get(provIndex).getCities();
            for (int j = 0; j < provinces.size(); j++) {
                if (provinces.get(j).getName().indexOf(cityName) > -1){
                    return provinces.get(j).getId();
                }
            }
        }
        return "0";
    }

    /**
     * 获取当前地点对应的数字
     */
    public static int getCurr(List<RegionModelResult> districtlists, String name) {
        // A null name, an empty list and no match all return 0, the same as a match at index 0.
        if (name == null) return 0;
        if (districtlists == null || districtlists.size() == 0) return 0;
        for (int i = 0; i < districtlists.size(); i++) {
            if (districtlists.get(i).getName().indexOf(name) > -1) {
                return i;
            }
        }
        return 0;
    }

    public interface  UserProfileListener{
        void onSuccess();
        void onFail();
    }

    public static void sendCodeMessage(Context context, String provinceId , String cityId, final UserProfileListener userProfileListener){
        // The static map is reused across calls and cleared first, so keys from an earlier call do
        // not carry over.
        requestParams.clear();
        // String.valueOf turns a null id into the text null rather than leaving the key out.
        requestParams.put("province_areacode", String.valueOf(provinceId));
        requestParams.put("city_areacode", String.valueOf(cityId));
        UserApi.putProfile(context, requestParams, new CallbackResponseHandler<UserModel>(UserModel.class) {
            @Override
            public void onJsonDataSuccess(UserModel data) {
                // Only the success path is handled: the returned user replaces the stored user
                // data before the listener is told.
                UserDataUtil.getInstance().setUserData(data);
                if(userProfileListener != null){
                    userProfileListener.onSuccess();
                }
            }
        });
    }

}
