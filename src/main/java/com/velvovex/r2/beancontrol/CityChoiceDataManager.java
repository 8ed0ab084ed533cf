/*
 * Supplies a province, city and area hierarchy for location pickers. initCityData fetches the list
 * over the network and stores it as JSON in shared preferences. The single instance is built once
 * from the application context: it reads that JSON, falls back to the bundled raw resource when
 * the cache gives no provinces, and indexes cities by province id and areas by city id. Since the
 * instance is built only once per process, a fetch that finishes after it exists changes only what
 * a later process loads.
 */
package com.velvovex.r2.beancontrol;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvovex.r2.R;
import com.velvovex.r2.bean.AreaBean;
import com.velvovex.r2.bean.CityBean;
import com.velvovex.r2.bean.CityChoiceBean;
import com.velvovex.r2.bean.ProvienceBean;
import com.velvovex.r2.net.RetroitRequset;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.FileUtil;
import com.velvovex.r2.util.JsonUtil;
import com.velvovex.r2.util.ListUtil;
import com.velvovex.r2.util.SharePreferRenceUtil;
import com.velvovex.r2.util.StringTools;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description: 提供给外部混存过的城市信息，如果没有缓存省份信息的则，使用绑定的缓存信息
 */
public class CityChoiceDataManager
{
    private static final String logTag = "CityChoiceDataManager";
    /**
     * Holds the only instance for application,only need to load encache data once for app
     */
    private static CityChoiceDataManager instance;
    /**
     * preference key of the cached city list
     */
    private static final String cityKey = "CITY_KEY";
    /**
     * request for cityInfo
     *
     * @param activity         使用网络开始请求的Activity
     * @param activityProvider 提供的生命周期管理器
     */
    public static void initCityData(final Activity activity, ActivityLifecycleProvider activityProvider)
    {
        // The network result is not returned to the caller; it only refreshes the cached JSON that
        // the constructor reads.
        RetroitRequset.getInstance().getCitys(activity, activity.getApplicationContext(), activityProvider).subscribe(new SimpleAction()
        {
            @Override
            public void onNext(Object o)
            {
                // The emitted value is cast without a check, so the request must emit a list of
                // ProvienceBean.
                cacheCities((List<ProvienceBean>) o);
            }

            public void cacheCities(List<ProvienceBean> data)
            {

                SharePreferRenceUtil sp = SharePreferRenceUtil.getInstance(activity.getApplicationContext());
                // Written under cityKey, the same key loadCachedProvinces reads.
                sp.putString(cityKey, JsonUtil.toJson(data));
            }
        });
    }

    /**
     * load from encache
     *
     * @param context
     * @return city port
     */
    private static List<ProvienceBean> loadCachedProvinces(Context context)
    {
        // A missing key yields the empty default, which is treated as no cache and returns null.
        String cityStr = SharePreferRenceUtil.getInstance(context).getString(cityKey, "");
        List<ProvienceBean> data;
        if (StringTools.isEmpty(cityStr))
        {
            data = null;
        }
        else
        {
            try
            {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // ProvienceBean objects rather than plain maps.
                data = new Gson().fromJson(cityStr, new TypeToken<ArrayList<ProvienceBean>>()
                {
                }.getType());
            }
            catch (Exception e)
            {
                // Malformed JSON is logged and reported as null, so the constructor falls back to
                // the raw resource.
                data = null;
                Log.e(logTag, "getCityData: ", e);
            }
        }
        return data;
    }


    /**
     * 提供接口给外面调用
     *
     * @param context 这里是Application 可以一直持有不会内存葡萄呢
     * @return the single instance of this class
     */
    public synchronized static CityChoiceDataManager getInstance(Context context)
    {
        if (instance == null)
        {
            // The application context is kept because the static instance outlives any activity.
            instance = new CityChoiceDataManager(context.getApplicationContext());
        }
        return instance;
    }


    private List<ProvienceBean> provinces;
    private HashMap<Integer, List<CityBean>> citiesByProvince;
    private HashMap<Integer, List<AreaBean>> areasByCity;

    private CityChoiceDataManager(Context context)
    {
        if (ListUtil.isEmpty(provinces))
        {
            provinces = loadCachedProvinces(context);
            if (ListUtil.isEmpty(provinces))
            {//if didn't find cached data,to load from the raw resource
                // Fallback: the raw resource wraps the list in a CityChoiceBean, whose data is the
                // province list.
                String rawStr = FileUtil.getFromRaw(R.raw.citychoice, context);
                CityChoiceBean chooseCityBean = new Gson().fromJson(rawStr, CityChoiceBean.class);
                provinces = chooseCityBean.getData();
            }
        }
        if (citiesByProvince == null)
        {
            citiesByProvince = new HashMap<>();
        }
        if (areasByCity == null)
        {
            areasByCity = new HashMap<>();
        }

        // With duplicate ids the later entry replaces the earlier one in each map; all cities
        // share one areas map whatever their province.
        for (ProvienceBean province : provinces)
        {
            List<CityBean> cities = province.getCities();
            citiesByProvince.put(province.getId(), cities);
            for (CityBean city : cities)
            {
                areasByCity.put(city.getId(), city.getAreas());
            }
        }
    }

    public List<ProvienceBean> getProvience()
    {
        return provinces;
    }


    public List<CityBean> getCities(int provienceId)
    {
        // Returns null for an id with no province, since HashMap.get finds nothing.
        return citiesByProvince.get(provienceId);
    }


    public List<AreaBean> getAreas(int CityId)
    {
        // Null when no city has this id.
        return areasByCity.get(CityId);
    }
}
