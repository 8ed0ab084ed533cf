/*
 * Drives a three-wheel province, city and area picker and returns the choice to the calling
 * activity. renderShopKeeperView wires the cancel and confirm buttons and registers this class as
 * listener on all three wheels. It then loads provinces and cascades into updateCities, which
 * reloads cities and calls updateAreas, which reloads areas and rebuilds the display text. The
 * three lists and choicedInfo are shared state: the wheel callbacks refresh them and the confirm
 * button reads them. reRenderView and the other two render methods do nothing.
 */
package com.velvovex.r2.layoutcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.velvovex.r2.adapter.CityChoiceWheelAdapter;
import com.velvovex.r2.bean.AreaBean;
import com.velvovex.r2.bean.CityBean;
import com.velvovex.r2.bean.CityChoiceIdBean;
import com.velvovex.r2.bean.ProvienceBean;
import com.velvovex.r2.beancontrol.CityChoiceDataManager;
import com.velvovex.r2.layout.CityChoiceView;
import com.velvovex.r2.util.ListUtil;
import com.velvovex.r2.util.StringTools;
import com.wheel.OnWheelChangedListener;
import com.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择view manager
 */

public class CityChoiceViewManager implements Viewmanager,
        OnWheelChangedListener
{
    private static final String logTag = "CityChoiceViewManager";
    private CityChoiceView view;
    private CityChoiceDataManager dataManager;
    private List<ProvienceBean> provinces;
    private List<CityBean> cities;
    private List<AreaBean> areas;
    /**
     * Holds the current province, city and area names joined with no separator, for example "A" +
     * "B" + "C" gives "ABC". Sent as the "result" string on confirm.
     */
    private StringBuffer choicedInfo = new StringBuffer();
    private Activity activity;
    private Context context;
    /**
     * Number of rows each wheel shows, applied in renderShopKeeperView.
     */
    private static final int visibleItemCount = 7;

    public CityChoiceViewManager(CityChoiceView view)
    {
        super();
        this.view = view;
        // The data manager comes from the view's context at construction, so it exists before any
        // render call.
        dataManager = CityChoiceDataManager.getInstance(view.getContext());
    }

    @Override
    public void reRenderView(Activity activity, Context context)
    {

    }

    @Override
    public void renderShopKeeperView(final Activity activity, final Context context)
    {
        // Kept in fields because onChanged gets no activity or context but must pass them to the
        // update methods.
        this.activity = activity;
        this.context = context;
        view.onCancelListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancel returns RESULT_CANCELED with no intent data.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        });
        view.onEnsureListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                CityChoiceIdBean bean = new CityChoiceIdBean();
                int areaCurrentPosition = view.getAreaCurrentPosition();
                int cityCurrentPosition = view.getCityCurrentPosition();
                int provienceCurrentPosition = view.getProvienceCurrentPosition();
                // Each level is read in its own try block, so a bad index at one level still lets
                // the other levels and the result be sent. A failed level leaves its id and name
                // in the bean unset.
                try
                {
                    ProvienceBean provienceBean = provinces.get(provienceCurrentPosition);
                    bean.setStateId(provienceBean.getId());
                    bean.setStateName(provienceBean.getName());
                }
                catch (Exception e)
                {
                    Log.e(logTag, "onClick: ", e);
                }

                try
                {
                    // A city with no areas has an empty list here, so the area id and name stay
                    // unset in the returned bean.
                    if (ListUtil.isNotEmpty(areas))
                    {
                        AreaBean areaBean = areas.get(areaCurrentPosition);
                        bean.setAreaId(areaBean.getId());
                        bean.setAreaName(areaBean.getName());
                    }
                }
                catch (Exception e)
                {
                    Log.e(logTag, "onClick: ", e);
                }
                try
                {
                    if (ListUtil.isNotEmpty(cities))
                    {
                        CityBean cityBean = cities.get(cityCurrentPosition);
                        bean.setCityId(cityBean.getId());
                        bean.setCityName(cityBean.getName());
                    }
                }
                catch (Exception e)
                {
                    Log.e(logTag, "onClick: ", e);
                }
                // Two results are returned: the display string under "result" and the id bean
                // under "RESULTBEAN".
                bundle.putString("result", choicedInfo.toString());
                bundle.putParcelable("RESULTBEAN", bean);
                intent.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
        // One listener serves all three wheels; onChanged uses the view to tell them apart.
        view.provienceAddOnWheelChangeListener(this);
        view.cityAddOnWheelChangeListener(this);
        view.areaAddOnWheelChangeListener(this);
        provinces = dataManager.getProvience();
        view.setOnProvienceWheelAdapter(new CityChoiceWheelAdapter(activity, provinces));
        view.setWheelVisibleItems(visibleItemCount);
        // Fills the city and area wheels for the starting province, so all three wheels show data
        // before the user scrolls.
        updateCities(activity, context);
    }

    @Override
    public void renderShopManagerView(Activity activity, Context context)
    {

    }

    @Override
    public void renderShopClerkView(Activity activity, Context context)
    {

    }

    private void updateCities(Activity activity, Context context)
    {
        try
        {
            int pCurrent = view.getProvienceCurrentPosition();
            ProvienceBean provienceBean = provinces.get(pCurrent);
            // A null list from the data manager becomes an empty list, so the adapter and the
            // later isNotEmpty checks work.
            cities = dataManager.getCities(provienceBean.getId());
            if (cities == null)
            {
                cities = new ArrayList<>();
            }
            view.setOnCityWheelAdapter(new CityChoiceWheelAdapter(activity, cities));
            // Resets the city wheel to its first row before areas load, so updateAreas reads areas
            // for that row. For example, moving from a province with 10 cities at row 7 to one
            // with 3 cities starts at row 0 rather than out of range.
            view.setCurrentCityItem(0);
            updateAreas(activity, context);
        }
        catch (Exception e)
        {
            Log.e(logTag, "updateCities: ", e);
        }

    }

    private void updateAreas(Activity activity, Context context)
    {
        try
        {
            int pCurrent = view.getCityCurrentPosition();
            // Cleared first, so a skipped or failed lookup leaves an empty list instead of the
            // previous city's areas.
            areas = null;
            if (ListUtil.isNotEmpty(cities))
            {
                CityBean cityBean = cities.get(pCurrent);
                areas = dataManager.getAreas(cityBean.getId());
            }
            if (areas == null)
            {
                areas = new ArrayList<>();
            }
            view.setOnAreaWheelAdapter(new CityChoiceWheelAdapter(activity, areas));
            // The area wheel is reset before choicedInfo is rebuilt, so the text uses the new
            // positions.
            view.setCurrentAreaItem(0);
            updateChoicedInfo();
        }
        catch (Exception e)
        {
            Log.e(logTag, "updateAreas: ", e);
        }

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        // Cascades by level: a province change reloads cities and areas, a city change reloads
        // areas, and an area change only rebuilds the text. Every path ends in updateChoicedInfo.
        if (view.isProvience(wheel))
        {
            updateCities(activity, context);
        }
        else if (view.isCity(wheel))
        {
            updateAreas(activity, context);
        }
        else if (view.isArea(wheel))
        {
            updateChoicedInfo();
        }
    }

    private void updateChoicedInfo()
    {
        if (choicedInfo == null)
        {
            choicedInfo = new StringBuffer();
        }
        // Empties the buffer in place, so each rebuild starts from the current positions and never
        // keeps old names.
        choicedInfo.delete(0, choicedInfo.length());
        try
        {
            if (ListUtil.isNotEmpty(provinces))
            {
                ProvienceBean provienceBean = provinces.get(view.getProvienceCurrentPosition());
                choicedInfo.append(StringTools.solveEmptyStr(provienceBean.getName()));
            }
        }
        catch (Exception e)
        {
            Log.e(logTag, "updateChoicedInfo: ", e);
        }
        try
        {
            if (ListUtil.isNotEmpty(cities))
            {
                CityBean cityBean = cities.get(view.getCityCurrentPosition());
                choicedInfo.append(StringTools.solveEmptyStr(cityBean.getName()));
            }
        }
        catch (Exception e)
        {
            Log.e(logTag, "updateChoicedInfo: ", e);
        }
        try
        {
            if (ListUtil.isNotEmpty(areas))
            {
                AreaBean areaBean = areas.get(view.getAreaCurrentPosition());
                choicedInfo.append(StringTools.solveEmptyStr(areaBean.getName()));
            }
        }
        catch (Exception e)
        {
            Log.e(logTag, "updateChoicedInfo: ", e);
        }

    }
}
