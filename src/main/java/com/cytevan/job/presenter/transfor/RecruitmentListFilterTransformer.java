/*
 * Turns the region tree into the first filter state of the recruitment list, as an Rx mapping
 * function. The city comes from the saved last city, or else from the cached map location with "市"
 * removed. That city's areas are found in the province-to-city tree, and "全国" is used when no name
 * is found. A resolved city is saved, and order, district and job are set to fixed defaults with
 * their option lists.
 */
package com.cytevan.job.presenter.transfor;

import android.content.Context;

import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.utils.BaiDuMapUtilInit;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.CombineBean;
import com.cytevan.job.model.ListFilterBean;
import com.cytevan.job.utils.JobOptionsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Func1;

public class RecruitmentListFilterTransformer implements Func1<List<RegionModelResult>, ListFilterBean> {


    /**
     * Used to read option lists and to read and write the saved city.
     */
    private Context context;

    public RecruitmentListFilterTransformer(Context context) {

        this.context = context;
    }

    @Override
    public ListFilterBean call(List<RegionModelResult> regionModelResults) {

        ListFilterBean listFilterBean = new ListFilterBean();

        List<String> orders = Arrays.asList(JobOptionsUtil.getListOrders(context));
        List<String> jobs = Arrays.asList(JobOptionsUtil.getJobWorks(context));

        List<RegionModelResult> areas = new ArrayList<>();
        // areas is filled as an out-parameter with the chosen city's districts, or stays empty
        // when no city matches.
        String firstCityName = resolveCity(regionModelResults, areas);

        // Saved before the filter is built. When nothing resolved, the "全国" fallback is not saved,
        // so later loads still consult the location.
        if (!"全国".equals(firstCityName)) {
            saveLastSelectedCity(firstCityName);
        }

        // These defaults are set on every call; only the city and the area list depend on the
        // input and saved state.
        listFilterBean.setOrderFilter("推荐");
        listFilterBean.setOrderList(orders);
        listFilterBean.setCityFilter(firstCityName);
        listFilterBean.setDistrictFilter("全城");
        listFilterBean.setJobFilter("职位");
        listFilterBean.setDistrictList(areas);
        listFilterBean.setJobList(jobs);

        return listFilterBean;
    }

    /**
     * A null or empty name becomes "全国", while areas keep whatever resolveCityAndAreas found.
     */
    private String resolveCity(List<RegionModelResult> regionModelResults,
                               List<RegionModelResult> areas) {
        CombineBean<String, List<RegionModelResult>> cityCombineModel
                = resolveCityAndAreas(regionModelResults);

        String firstCityName = cityCombineModel.firstData;
        areas.addAll(cityCombineModel.secondData);

        firstCityName = XUtil.replaceIfEmpty(firstCityName, "全国");
        return firstCityName;
    }

    /**
     * A saved city takes precedence, and the location is consulted only when none is saved. Names
     * are compared with "市" removed on both sides, so a location of "杭州市" becomes "杭州" and matches
     * a city model named "杭州市".
     */
    private CombineBean<String, List<RegionModelResult>>
    resolveCityAndAreas(List<RegionModelResult> regionModelResults) {

        List<RegionModelResult> areas = new ArrayList<>();
        String cityName = getLastSelectedCity();
        if(XTextUtil.isEmpty(cityName)){
            LocationModel location = BaiDuMapUtilInit.getInstance().getMapCache();
            if(location != null && XTextUtil.isNotEmpty(location.getCity())){
                cityName = location.getCity().replace("市", "");
            }
        }

        if(XTextUtil.isNotEmpty(cityName)){
            for(RegionModelResult provinceModel : regionModelResults){
                if(provinceModel!= null && !XUtil.isEmpty(provinceModel.getCities())){
                    for (RegionModelResult cityModel : provinceModel.getCities()) {
                        if(cityModel!= null){
                            if(cityModel.getName() != null && cityModel.getName().replace("市", "").equals(cityName)){
                                areas = cityModel.getAreas();
                                // The break leaves only the inner loop, so later provinces are
                                // still scanned and a later match would replace areas.
                                break;
                            }
                        }
                    }
                }

            }
        }

        return new CombineBean<>(cityName, areas);
    }

    private String getLastSelectedCity() {
        // Returns "" when the key has never been written, which sends resolveCityAndAreas to the
        // location.
        if (!XSharePreferencesUtil.contains(context,
                "JobModule:LastSelectedCity")) {
            return "";
        }
        String cityName = XSharePreferencesUtil.getString(
                "JobModule:LastSelectedCity", "");
        return cityName;
    }
    /**
     * Writes only when the name differs from the stored one, so a repeated city is not rewritten;
     * a null name is ignored.
     */
    private void saveLastSelectedCity(String cityName){
        if(cityName == null) return;
        String lastCity = getLastSelectedCity();

        if(lastCity == null){
            XSharePreferencesUtil.put(context, "JobModule:LastSelectedCity", cityName);
            return;
        }
        if(!lastCity.equals(cityName)){
            XSharePreferencesUtil.put(context, "JobModule:LastSelectedCity", cityName);
        }
    }

}
