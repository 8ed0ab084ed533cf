/*
 * Builds the city, district and job filters for the job list. loadFilter fetches the region tree
 * from StaticApi; on success it resets the district and job labels, picks a city through
 * matchCityAreas and fillRegionFilter, stores that city in shared preferences, and hands
 * everything to the view. The three filter strings are shared state: initData clears them to "",
 * the setters overwrite them, and each successful load writes them again, so values set before the
 * load completes are replaced. The stored last city is tried first, then the cached map location.
 */
package com.cytevan.job.presenter;

import android.os.Bundle;

import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.StaticApi;
import com.cytevan.core.business_center.utils.BaiDuMapUtilInit;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.CombineBean;
import com.cytevan.job.utils.JobOptionsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * des: 工作列表筛选的presenter
 */
public class ListFilterPresenter<V extends ListFilterProtocol.View> extends AbsPresenter<V> implements ListFilterProtocol.Presenter<V> {
    private String cityFilter = "";
    private String districtFilter = "";
    private String jobFilter = "";

    ListFilterPresenter() {
    }


    @Override
    public String getCityFilter() {
        return cityFilter;
    }

    @Override
    public String getDistrictFilter() {
        return districtFilter;
    }

    @Override
    public String getJobFilter() {
        return jobFilter;
    }

    @Override
    public void initData(Bundle bundle) {
        // All three become "", so the getters return "" until loadFilter succeeds or a setter
        // runs.
        cityFilter = "";
        districtFilter = "";
        jobFilter = "";
    }

    /**
     * 加载筛选条件
     */
    @Override
    public void loadFilter() {
        StaticApi.getCheckRegion(new StaticApi.OnStaticJsonListener<List<RegionModelResult>>() {
            @Override
            public void success(List<RegionModelResult> cameraRollFilterModels) {
                // Each time the regions arrive, any district or job chosen earlier is replaced by
                // these default labels.
                districtFilter = "全城";
                jobFilter = "职位";
                List<RegionModelResult> districts = new ArrayList<>();
                // Arrays.asList returns a fixed-size list backed by the job-works array, so the
                // view can read it but cannot add or remove entries.
                List<String> jobs = Arrays.asList(JobOptionsUtil.getJobWorks(getContext()));
                fillRegionFilter(cameraRollFilterModels, districts);
                // The city is saved before the finished check, so it is stored even when the view
                // is already gone.
                saveLastSelectedCity(cityFilter);
                // Returning here keeps a late reply from reaching the view once the presenter has
                // finished.
                if (isFinished()) {
                    return;
                }
                getView().onLoadFilterSuccess(cityFilter, districtFilter, districts, jobFilter, jobs);
            }
        });
    }

    @Override
    public void setCityFilter(String cityFilter) {
        // Input goes through XUtil.replaceIfEmpty with "全国" as the fallback, the same default that
        // fillRegionFilter uses.
        this.cityFilter = XUtil.replaceIfEmpty(cityFilter, "全国");
    }

    @Override
    public void setDistrictFilter(String districtFilter) {
        this.districtFilter = XUtil.replaceIfEmpty(districtFilter, "全城");
    }

    @Override
    public void setJobFilter(String jobFilter) {
        this.jobFilter = XUtil.replaceIfEmpty(jobFilter, "职位");
    }

    /**
     * Puts the looked-up city name into cityFilter and appends its areas to the caller's districts
     * list. When nothing matched, districts gets an empty list and the name falls back to "全国" if
     * it is empty.
     */
    private void fillRegionFilter(List<RegionModelResult> districtModelResultList, List<RegionModelResult> districts) {
        CombineBean<String, List<RegionModelResult>> data = matchCityAreas(districtModelResultList);
        // This overwrites the cityFilter that matchCityAreas may have set. On a match both hold
        // the same string, because the names were compared with equals.
        cityFilter = data.firstData;
        districts.addAll(data.secondData);
        cityFilter = XUtil.replaceIfEmpty(cityFilter, "全国");
    }

    /**
     * Writes the city under "JobModule:LastSelectedCity" when no value is stored or the stored
     * value differs. A null city is ignored.
     */
    private void saveLastSelectedCity(String city) {
        if (city == null) return;
        String lastCity = initialize();
        if (lastCity == null) {
            //初始化
            XSharePreferencesUtil.put(getView().getContext(), "JobModule:LastSelectedCity", city);
        } else if (!lastCity.equals(city)) {
            XSharePreferencesUtil.put(getContext(), "JobModule:LastSelectedCity", city);
        }
    }

    /**
     * A missing key gives "", so matchCityAreas treats an absent entry the same way as an empty
     * one.
     */
    private String initialize() {
        if (!XSharePreferencesUtil.contains(getContext(), "JobModule:LastSelectedCity")) {
            return "";
        }
        return XSharePreferencesUtil.getString("JobModule:LastSelectedCity", "");
    }

    /**
     * 去配匹配上次访问的城市，以及该城市的地区
     */
    private CombineBean<String, List<RegionModelResult>> matchCityAreas(List<RegionModelResult> regionResults) {
        List<RegionModelResult> districts = new ArrayList<>();
        // The stored city is tried first. Only when it is empty does the cached map location
        // supply a city, with "市" removed so that "深圳市" becomes "深圳" and can match the stripped
        // region names.
        String city = initialize();
        if (XTextUtil.isEmpty(city)) {
            LocationModel locationModel = BaiDuMapUtilInit.getInstance().getMapCache();
            if (locationModel != null && XTextUtil.isNotEmpty(locationModel.getCity())) {
                city = locationModel.getCity().replace("市", "");
            }
        }
        if (XTextUtil.isNotEmpty(city)) {
            for (RegionModelResult provinceItem : regionResults) {
                // Null provinces, provinces without cities and cities without a name are skipped.
                if (provinceItem == null || XUtil.isEmpty(provinceItem.getCities())) continue;
                for (RegionModelResult cityItem : provinceItem.getCities()) {
                    if (cityItem == null || cityItem.getName() == null) continue;
                    String cityName = cityItem.getName().replace("市", "");
                    // On a match, both the field and districts are set. break ends only the inner
                    // loop, so the scan goes on through the remaining provinces.
                    if (cityName.equals(city)) {
                        cityFilter = cityName;
                        districts = cityItem.getAreas();
                        break;
                    }
                }
            }
        }
        // The name is returned even when nothing matched, paired with an empty list. For example,
        // a stored "全国" matches no region and yields ("全国", []).
        return new CombineBean<String, List<RegionModelResult>>(city, districts);
    }
}
