/*
 * Shows up to three side-by-side wheels for picking a province, a city and a district from a
 * three-level MyWeelResult tree, and reports the picked entries to a MyWheelCompleteListener as a
 * map keyed "vaule1", "vaule2" and "vaule3". setData binds the tree, preselects entries by name
 * and sends a first result, then installs the wheel styling and listeners through WheelInit. When
 * a wheel settles, a province change reloads the city wheel and a city change reloads the district
 * wheel, and updateAllAdr rebuilds the map from the current indices. The adapters insert a "请选择"
 * entry at the front of each list they get, inside the tree itself, so wheel positions and tree
 * indices stay equal.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.MyWeelResult;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.support.utils.XLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class MyWheel extends LinearLayout {
    /**
     * Created once in initData and added left to right as province, city, district; WheelInit and
     * all update methods expect them to exist.
     */
    private WheelView mProvinceWheel, mDistrictWheel, mCityWheel;

    /**
     * The whole three-level tree, the same list object passed to setData; all three indices
     * resolve against it, and the adapters and update methods add entries to it in place.
     */
    private List<MyWeelResult> mRegion = new ArrayList<>();

    /**
     * Province current item index
     */
    private int mProvinceCurrentItem;
    /**
     * City current item index
     */
    private int mCityCurrentItem;
    /**
     * District current item index
     */
    private int mDistrictCurrentItem;
    /**
     * Null until the first setData with a non-empty list; updateCities and updateDistrict reload
     * the city and district adapters with new lists.
     */
    private RegionWheelAdapter mProvinceWheelAdapter;
    private RegionWheelAdapter mDistrictWheelAdapter;
    private RegionWheelAdapter mCityWheelAdapter;
    /**
     * True while the user drags the matching wheel; the change listener ignores every step during
     * a drag and the scroll-finished callback handles the final position once.
     */
    private boolean mProvincescrolling = false;
    private boolean mCityscrolling = false;
    private boolean mDistrictscrolling = false;
    /**
     * Receives the map from setData and updateAllAdr; when null, results are only kept in mMap.
     */
    private MyWheelCompleteListener mLocationListener;
    /**
     * Style values applied to all three wheels by WheelInit; the shadow values are ARGB ints
     * passed to setShadowColor. setHolo_bg changes all but holo_val, and its values reach the
     * wheels only when the next setData runs WheelInit.
     */
    int holo_bg = R.drawable.wheel_bg_holo;
    int holo_val = R.drawable.wheel_val_holo;
    int shadow_begin = 0xeeeeeeee;
    int shadow_middle = 0xcdeeeeee;
    int shadow_end = 0xbbeeeeee;

    public MyWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    public MyWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public MyWheel(Context context) {
        super(context);
        initData(context);
    }

    /**
     * Applies the current background, foreground and shadow settings to the three wheels and adds
     * one change listener and one scroll listener to each. For each wheel the pair works together:
     * a change outside a drag is handled at once, while a drag sets the flag, suppresses per-step
     * changes, and on finish reads getCurrentItem. Province changes cascade through updateCities,
     * city changes through updateDistrict, and every path ends in updateAllAdr.
     */
    private void WheelInit(final Context context) {


        mProvinceWheel.setWheelBackground(holo_bg);
        mProvinceWheel.setWheelForeground(holo_val);
        mProvinceWheel.setShadowColor(shadow_begin, shadow_middle, shadow_end);

        mCityWheel.setWheelBackground(holo_bg);
        mCityWheel.setWheelForeground(holo_val);
        mCityWheel.setShadowColor(shadow_begin, shadow_middle, shadow_end);

        mDistrictWheel.setWheelBackground(holo_bg);
        mDistrictWheel.setWheelForeground(holo_val);
        mDistrictWheel.setShadowColor(shadow_begin, shadow_middle, shadow_end);


        mProvinceWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!mProvincescrolling) {
                    XLogUtil.log().e("==mProvinceWheel=onChanged");
                    mProvinceCurrentItem = newValue;
                    // mProvinceCurrentItem is stored first because updateCities and updateDistrict
                    // read it.
                    updateCities(mProvinceCurrentItem);
                    updateAllAdr();
                }
            }
        });

        mProvinceWheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                mProvincescrolling = true;
            }

            public void onScrollingFinished(WheelView wheel) {
                if (mProvincescrolling) {

                    mProvincescrolling = false;
                    // The final position comes from the wheel, since this callback receives no
                    // index.
                    mProvinceCurrentItem = mProvinceWheel.getCurrentItem();
                    updateCities(mProvinceCurrentItem);
                    updateAllAdr();
                    XLogUtil.log().e("==onScrollingStarted=" + mProvincescrolling);
                }

            }

        });

        mCityWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!mCityscrolling) {
                    XLogUtil.log().e("==mCityWheel=onChanged");

                    mCityCurrentItem = newValue;
                    updateDistrict(mCityCurrentItem);
                    updateAllAdr();
                }
            }
        });

        mCityWheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                mCityscrolling = true;
            }

            public void onScrollingFinished(WheelView wheel) {
                if (mCityscrolling) {
                    mCityscrolling = false;
                    mCityCurrentItem = mCityWheel.getCurrentItem();
                    updateDistrict(mCityCurrentItem);
                    updateAllAdr();


                }

            }

        });


        mDistrictWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!mDistrictscrolling) {
                    mDistrictCurrentItem = newValue;
                    updateAllAdr();
                }
            }
        });

        mDistrictWheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                mDistrictscrolling = true;
            }

            public void onScrollingFinished(WheelView wheel) {
                if (mDistrictscrolling) {
                    mDistrictscrolling = false;
                    mDistrictCurrentItem = mDistrictWheel.getCurrentItem();
                    updateAllAdr();

                }

            }

        });


    }


    /**
     * 根据name 找到数据源的坐标
     *
     * @param strings
     * @param name
     * @return
     */
    private int getCurr(List<MyWeelResult> strings, String name) {

        // Returns the index of the first item whose name equals name, or 0 when name is null or
        // nothing matches, which selects the first entry. For names ["请选择", "A", "B"] and name "B"
        // the result is 2.
        int currt = 0;
        if (name == null) {
            return currt;
        }
        for (int i = 0; i < strings.size(); i++) {
            MyWeelResult item = strings.get(i);
            if (item.getName().equals(name)) {
                return i;
            }
        }
        return currt;
    }

    private void initData(Context context) {
        // Called by every constructor: lays the three wheels out horizontally with weight 1 each,
        // so they share the width equally. No data, adapter or listener is set here; that waits
        // for setData.
        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout.LayoutParams myParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT
                , 1.0F);

        mProvinceWheel = new WheelView(context);
        mCityWheel = new WheelView(context);
        mDistrictWheel = new WheelView(context);

        addView(mProvinceWheel, myParams);
        addView(mCityWheel, myParams);
        addView(mDistrictWheel, myParams);
        setFocusable(false);
        setClickable(false);


    }

    /**
     * 上一次监听的坐标
     */
    int ProvinceCurrent = -1;
    /**
     * All three start at -1, which no wheel index can equal, so the first updateAllAdr call always
     * counts as a change and notifies the listener.
     */
    int CityCurrent = -1;
    int DistrictCurrent = -1;
    /**
     * The map handed to the listener; the same instance is cleared and refilled by setData and
     * updateAllAdr, so a listener that keeps a reference sees its contents change.
     */
    Map<String, MyWeelResult> mMap = new ArrayMap<>();

    /**
     * 判断坐标改变的时候 返回数据源
     */
    private void updateAllAdr() {
        // Each key is reset to an empty MyWeelResult first, so a hidden wheel or an out-of-range
        // index reports an empty entry, not a stale one.
        mMap.clear();
        mMap.put("vaule1", new MyWeelResult());
        mMap.put("vaule2", new MyWeelResult());
        mMap.put("vaule3", new MyWeelResult());
        // Notifies only when at least one index differs from the last call: previous (2, 1, 0) and
        // current (2, 1, 0) sends nothing, while (2, 1, 3) sends a fresh map.
        if (mProvinceCurrentItem != ProvinceCurrent || CityCurrent != mCityCurrentItem || DistrictCurrent != mDistrictCurrentItem) {
            if (mProvinceCurrentItem < mRegion.size()) {
                // Visibility decides which levels are reported: with the district wheel gone,
                // "vaule3" stays empty even for a valid index.
                if (mProvinceWheel.getVisibility() == View.VISIBLE)
                    mMap.put("vaule1", mRegion.get(mProvinceCurrentItem));
                // The city bound is checked whatever the city wheel's visibility, because the
                // district lookup below needs a valid city index too.
                if (mCityCurrentItem < mRegion.get(mProvinceCurrentItem).getDatas().size()) {
                    if (mCityWheel.getVisibility() == View.VISIBLE)
                        mMap.put("vaule2", mRegion.get(mProvinceCurrentItem).getDatas().get(mCityCurrentItem));
                    if (mDistrictWheel.getVisibility() == View.VISIBLE)
                        if (mDistrictCurrentItem < mRegion.get(mProvinceCurrentItem).getDatas().get(mCityCurrentItem).getDatas().size()) {
                            mMap.put("vaule3", mRegion.get(mProvinceCurrentItem).getDatas().get(mCityCurrentItem).getDatas().get(mDistrictCurrentItem));
                        }
                }
            }
            if (mLocationListener != null) {
                mLocationListener.onMyWheelCompleteListener(mMap);
            }

        }
        // Recorded whether or not the listener was called, so the next call compares against these
        // values.
        ProvinceCurrent = mProvinceCurrentItem;
        CityCurrent = mCityCurrentItem;
        DistrictCurrent = mDistrictCurrentItem;// 全部设定数值


    }

    /**
     * 二级数据源变化时，重置坐标
     *
     * @param i
     */
    private void updateCities(int i) {

        // A province with no cities gets a blank-named entry so the city list is never empty; the
        // adapter then puts "请选择" in front, so an empty list becomes ["请选择", ""]. This writes into
        // the shared tree, so the padding stays for later selections.
        if (mRegion.get(i).getDatas().size() == 0) {
            MyWeelResult js = new MyWeelResult();
            js.setName("");
            mRegion.get(i).getDatas().add(js);
        }
        // Reloads the city wheel and moves it to index 0, then reloads the district wheel for that
        // first city; mProvinceCurrentItem must already equal i because updateDistrict reads it.
        mCityWheelAdapter.setRegion(mRegion.get(i).getDatas());
        mCityWheel.invalidateWheel(true);
        mCityWheel.setCurrentItem(0);

        updateDistrict(0);
    }

    /**
     * 三级数据源变化时，重置坐标
     *
     * @param i2
     */
    private void updateDistrict(int i2) {
        // Same padding as updateCities one level down: the chosen city's area list gets a blank
        // entry when empty, and the adapter adds "请选择" ahead of it before the district wheel is
        // reset to index 0.
        if (mRegion.get(mProvinceCurrentItem).getDatas().get(i2).getDatas().size() == 0) {
            MyWeelResult js = new MyWeelResult();
            js.setName("");
            mRegion.get(mProvinceCurrentItem).getDatas().get(i2).getDatas().add(js);
        }
        mDistrictWheelAdapter.setRegion(mRegion.get(mProvinceCurrentItem).getDatas().get(i2).getDatas());
        mDistrictWheel.invalidateWheel(true);
        mDistrictWheel.setCurrentItem(0);
    }

    /**
     * Selects which wheels vibility shows: one level alone, or all for a layout driven by the
     * wheel count given to setData.
     */
    public enum VisibilityType {
        vaule1, vaule2, vaule3, all
    }

    private void vibility(VisibilityType type) {
        switch (type) {
            case vaule1:
                mProvinceWheel.setVisibility(View.VISIBLE);
                mCityWheel.setVisibility(View.GONE);
                mDistrictWheel.setVisibility(View.GONE);
                break;
            case vaule2:
                mProvinceWheel.setVisibility(View.GONE);
                mCityWheel.setVisibility(View.VISIBLE);
                mDistrictWheel.setVisibility(View.GONE);
                break;
            case vaule3:
                mProvinceWheel.setVisibility(View.GONE);
                mCityWheel.setVisibility(View.GONE);
                mDistrictWheel.setVisibility(View.VISIBLE);

                break;
            case all:
            default:
                // The all case sets only the city and district wheels and leaves the province
                // wheel as it was: a count of 2 shows city only, 1 hides both, any other value
                // such as 3 shows both.
                if (wellconunt == 2) {
                    mCityWheel.setVisibility(View.VISIBLE);
                    mDistrictWheel.setVisibility(View.GONE);
                } else if (wellconunt == 1) {
                    mCityWheel.setVisibility(View.GONE);
                    mDistrictWheel.setVisibility(View.GONE);
                } else {
                    mCityWheel.setVisibility(View.VISIBLE);
                    mDistrictWheel.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Wheel text adapter over a list of MyWeelResult, showing each entry's name in the name view
     * of wheeladapter_item.
     */
    private static class RegionWheelAdapter extends AbstractWheelTextAdapter {
        List<MyWeelResult> regions = new ArrayList<>();

        /**
         * Constructor
         */
        public RegionWheelAdapter(Context context) {
            super(context, R.layout.wheeladapter_item, NO_RESOURCE);
            setItemTextResource(R.id.name);
        }

        /**
         * Adds view for item to the specified parent
         */
        public View getItem(int index, View cachedView, ViewGroup parent) {

            return super.getItem(index, cachedView, parent);
        }

        @Override
        protected CharSequence getItemText(int paramInt) {
            return this.regions.get(paramInt).getName();
        }

        /**
         * Gets items count
         *
         * @return the count of regions
         */
        public int getItemsCount() {
            return regions.size();
        }



        public void setRegion(List<MyWeelResult> regions) {
            // Keeps the caller's list object itself and inserts "请选择" at index 0 of it unless the
            // list is empty or already starts with that name, so calling it twice with the same
            // list adds only one entry. Because the insertion lands in the shared tree, index i on
            // the wheel is index i in the data.
            this.regions = regions;
            XLogUtil.log().e("==setRegion" + regions.size());
            //给data就前面加请选择
            if (!regions.isEmpty() && !regions.get(0).getName().equals("请选择")) {
                MyWeelResult regionModelResult = new MyWeelResult();
                regionModelResult.setName("请选择");
                this.regions.add(0, regionModelResult);
                XLogUtil.log().e("size==" + this.regions.size());

            }
        }
    }

    /**
     * 数据除理工具
     *
     * @param regionModelResults
     */
    public List<MyWeelResult> dataLocationToMyWheelData(List<RegionModelResult> regionModelResults) {
        // Builds the tree setData expects from RegionModelResult provinces, their cities and their
        // areas, copying only names. The first entry is a "请选择" province holding one "请选择" city
        // holding one "请选择" area, so the placeholder still gives each lower wheel one entry, and
        // the adapters find "请选择" already at the front and add no second one. A null list returns
        // only that placeholder branch.
        List<MyWeelResult> myWeelResults = new ArrayList<>();

        MyWeelResult select = new MyWeelResult();
        select.setName("请选择");
        MyWeelResult selectCities = new MyWeelResult();
        selectCities.setName("请选择");
        MyWeelResult selectAreas = new MyWeelResult();
        selectAreas.setName("请选择");
        List<MyWeelResult> selectAreass = new ArrayList<>();
        selectAreass.add(selectAreas);
        List<MyWeelResult> selectCitiess = new ArrayList<>();
        selectCities.setDatas(selectAreass);
        selectCitiess.add(selectCities);
        select.setDatas(selectCitiess);
        myWeelResults.add(select);

        if (regionModelResults != null) {

            for (RegionModelResult regionModelResult : regionModelResults) {
                List<MyWeelResult> regionModelResultCities = new ArrayList<>();
                MyWeelResult myWeelResult = new MyWeelResult();
                myWeelResult.setName(regionModelResult.getName());

                List<RegionModelResult> cities = regionModelResult.getCities();
                for (RegionModelResult city : cities) {
                    MyWeelResult myWeelResultCity = new MyWeelResult();
                    myWeelResultCity.setName(city.getName());
                    List<MyWeelResult> MyWeelResultAreas = new ArrayList<>();
                    List<RegionModelResult> areas = city.getAreas();
                    for (RegionModelResult area : areas) {
                        MyWeelResult myWeelResultArea = new MyWeelResult();
                        myWeelResultArea.setName(area.getName());
                        MyWeelResultAreas.add(myWeelResultArea);
                    }
                    myWeelResultCity.setDatas(MyWeelResultAreas);
                    regionModelResultCities.add(myWeelResultCity);
                }
                myWeelResult.setDatas(regionModelResultCities);
                myWeelResults.add(myWeelResult);
            }
        }
        return myWeelResults;
    }

    private int wellconunt;

    /**
     * 设置数据源
     *
     * @param context
     * @param mList
     * @param well          定数字确定几层
     * @param proviceString
     * @param cityString
     * @param areaString
     */
    public void setData(final Context context, List<MyWeelResult> mList, int well, final String proviceString, final String cityString, final String areaString) {
        // The listeners are only installed by WheelInit at the end, so the wheels react to nothing
        // until this has run; WheelInit runs even for an empty list.
        mMap.clear();
        this.wellconunt = well;
        // An empty list leaves wheels, adapters and mRegion as they were and sends no result.
        if (mList.size() != 0) {// 没有数据不显示
            vibility(VisibilityType.all);
            mProvinceWheelAdapter = new RegionWheelAdapter(context);
            mCityWheelAdapter = new RegionWheelAdapter(context);
            mDistrictWheelAdapter = new RegionWheelAdapter(context);
            mRegion = mList;

            // setRegion runs before getCurr so the "请选择" entry is already in place and the name
            // lookup returns the index the wheel will show.
            mProvinceWheelAdapter.setRegion(mList);
            mProvinceWheel.setViewAdapter(mProvinceWheelAdapter);

            // With proviceString null or unknown the province wheel starts at index 0.
            mProvinceCurrentItem = getCurr(mList, proviceString);
            mProvinceWheel.setCurrentItem(mProvinceCurrentItem);
            mMap.put("vaule1", mRegion.get(mProvinceCurrentItem));
            if (mProvinceCurrentItem < mList.size()) {
                // Each lower level is bound to the list under the preselected entry and searched
                // by its own name, so a city name is found only within the chosen province.
                mCityWheelAdapter.setRegion(mList.get(mProvinceCurrentItem).getDatas());
                mCityWheel.setViewAdapter(mCityWheelAdapter);
                mDistrictWheel.setViewAdapter(mDistrictWheelAdapter);

                mCityCurrentItem = getCurr(mList.get(mProvinceCurrentItem).getDatas(), cityString);
                mCityWheel.setCurrentItem(mCityCurrentItem);
                if (mCityCurrentItem < mList.get(mProvinceCurrentItem).getDatas().size()) {
                    mMap.put("vaule2", mRegion.get(mProvinceCurrentItem).getDatas().get(mCityCurrentItem));
                    mDistrictWheelAdapter.setRegion(mList.get(mProvinceCurrentItem).getDatas().get(mCityCurrentItem).getDatas());
                    mDistrictWheel.setViewAdapter(mDistrictWheelAdapter);

                    mDistrictCurrentItem = getCurr(mList.get(mProvinceCurrentItem).getDatas().get(mCityCurrentItem).getDatas(), areaString);
                    mDistrictWheel.setCurrentItem(mDistrictCurrentItem);
                    if (mDistrictCurrentItem < mList.get(mProvinceCurrentItem).getDatas().get(mCityCurrentItem).getDatas().size()) {
                        mMap.put("vaule3", mRegion.get(mProvinceCurrentItem).getDatas().get(mCityCurrentItem).getDatas().get(mDistrictCurrentItem));
                    }
                }
            }
            // Sends the preselected entries before the user moves a wheel; a level whose index was
            // out of range is absent from the map, unlike updateAllAdr, which reports it as an
            // empty entry.
            if (mLocationListener != null) {
                mLocationListener.onMyWheelCompleteListener(mMap);
            }

        }

        // Styles and listeners come after the data, so on the first call the setCurrentItem calls
        // above reach no listener of this class.
        WheelInit(context);
    }



    /**
     * 改变滚动数据源背景
     *
     * @param bg_id 背景
     * @param start begin 渐变色
     * @param mid   middle渐变色
     * @param end   end 渐变色
     */
    public void setHolo_bg(@DrawableRes int bg_id, @ColorInt int start, @ColorInt int mid, @ColorInt int end) {
        // Only stored; the wheels receive these values when WheelInit runs in the next setData, so
        // call this before setData.
        this.holo_bg = bg_id;
        shadow_begin = start;
        shadow_middle = mid;
        shadow_end = end;
    }

    /**
     * 滚动结束后的监听
     *
     * @param listener
     */
    public void setOnMyWeelCompleteListener(MyWheelCompleteListener listener) {
        this.mLocationListener = listener;
    }

    public void setVisibilityVaule(VisibilityType type) {
        vibility(type);
    }

    /**
     * Receives the result map, where "vaule1", "vaule2" and "vaule3" hold the province, city and
     * district entries.
     */
    public interface MyWheelCompleteListener {
        public void onMyWheelCompleteListener(Map<String, MyWeelResult> result);
    }


}
