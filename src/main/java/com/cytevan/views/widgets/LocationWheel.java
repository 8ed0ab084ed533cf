package com.cytevan.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.adapters.WheelAdapter;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.job.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * 可自定义样式的三级联动
 */
public class LocationWheel extends LinearLayout {
	private WheelView mProvinceWheel;
	private WheelView mCityWheel;
	private WheelView mDistrictWheel;
	/**
	 * Indices into mRegion, the chosen province's cities and that city's areas. updateDistrict
	 * reads mProvinceCurrentItem, so it must be set before a city cascade.
	 */
	private int mProvinceCurrentItem; //省级默认选中行
	private int mCityCurrentItem;     //市级默认选中行
	private int mDistrictCurrentItem; //区级默认选中行
	
	private WheelAdapter mCityWheelAdapter;
	private WheelAdapter mDistrictWheelAdapter;
	 
	private LocationListener mLocationListener;//回调接口
	/** 解析地区*/
	private List<RegionModelResult> mRegion = new ArrayList<>();

	/** 省是否正在滚动*/
	private boolean mProvincescrolling = false;
	/** 市是否正在滚动*/
	private boolean mCityscrolling = false;
	/** 区是否正在滚动*/
	private boolean mDistrictscrolling = false;
	/** 监听是否已添加*/
	private boolean mListenersAdded = false;
	/** setData 是否正在设置默认行*/
	private boolean mSettingData = false;
 
	/** 背景图*/
	int holo_bg = R.drawable.wheel_bg_holo;
	/** 中间选中框*/
	int holo_val = com.lorroro.im.R.drawable.wheel_val_holo;
	
	int shadow_begin = 0xeeeeeeee, shadow_middle = 0xcdeeeeee, shadow_end = 0xbbeeeeee;
	
	/**
	 * Indices last seen by updateAllAdr. Starting at -1, and never updated by setData, makes the
	 * first call after user input always report.
	 */
	int ProvinceCurrent = -1;
	int CityCurrent = -1;
	int DistrictCurrent = -1;
	
	/** 省市区数据*/
	Map<String, String> mMap = new ArrayMap<>();
	/**
	 * Dialling code of the city matched in setData; a miss in getCurr leaves the previous text.
	 */
	StringBuffer mDiallingCode = new StringBuffer();
	public LocationWheel(Context context) {
		super(context);
		initData(context);
	}
	
	public LocationWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public LocationWheel(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initData(context);
	} 
	
	/**
	 * 初始化省市区滚轮布局
	 */
	private void WheelInit(Context context){
 
		mProvinceWheel.setWheelBackground(holo_bg);
        mProvinceWheel.setWheelForeground(holo_val);
         
        mProvinceWheel.setShadowColor(shadow_begin, shadow_middle, shadow_end);
        	
        mCityWheel.setWheelBackground(holo_bg);
        mCityWheel.setWheelForeground(holo_val);
        
        mCityWheel.setShadowColor(shadow_begin, shadow_middle, shadow_end);
        
        mDistrictWheel.setWheelBackground(holo_bg);
        mDistrictWheel.setWheelForeground(holo_val);
        
        mDistrictWheel.setShadowColor(shadow_begin, shadow_middle, shadow_end);
        if (mListenersAdded) {
        	return;
        }
        mListenersAdded = true;
				 
		// 添加监听事件 省联动
		mProvinceWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Only changes made while not dragging cascade here, such as setCurrentItem calls.
				// During a drag every intermediate row is skipped and onScrollingFinished cascades
				// once.
				if (!mProvincescrolling && !mSettingData) {
					mProvinceCurrentItem = newValue;
					updateCities(mProvinceCurrentItem);
					updateAllAdr();
				}
			}
		});

		// 添加监听事件 结束
		mProvinceWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				mProvincescrolling = true;

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				mProvincescrolling = false;
				mProvinceCurrentItem = mProvinceWheel.getCurrentItem();
				updateCities(mProvinceCurrentItem);
				updateAllAdr();
			}
		});
		// 添加监听事件 市联动
		mCityWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!mCityscrolling && !mSettingData) {

					mCityCurrentItem = newValue;
					updateDistrict(mCityCurrentItem);
					updateAllAdr();
				}
			}
		});

		mCityWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				mCityscrolling = true;

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				mCityscrolling = false;
				mCityCurrentItem = mCityWheel.getCurrentItem();
				updateDistrict(mCityCurrentItem);
				updateAllAdr();
			}
		});
		// 添加监听事件 区联动
		mDistrictWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!mDistrictscrolling && !mSettingData) {
					mDistrictCurrentItem = newValue;
					updateAllAdr();
				}
			}
		});

		mDistrictWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				mDistrictscrolling = true;

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				mDistrictscrolling = false;
				mDistrictCurrentItem = mDistrictWheel.getCurrentItem();
				updateAllAdr();
			}
		});
		// 添加监听事件 结束
	}
	
	/**
	 * Substring match: the first entry whose name contains item wins, and every name must be
	 * non-null. A null item or no match gives row 0.
	 */
	private int getCurr(List<RegionModelResult> permitList,String item, Boolean recordCode){
		int curr = 0;
		if(item==null){
			return 0;
		}
		for(int i=0;i<permitList.size();i++) {
			if(permitList.get(i).getName().indexOf(item)>-1){
				if(recordCode){
					mDiallingCode.setLength(0);
					mDiallingCode.append(permitList.get(i).getDiallingCode());
				}
				curr = i;
				break;
			}
		}
		return curr;
	}
	
	/**
	 * 初始化数据
	 * 
	 * @param context
	 */ 
	private void initData(Context context) { 

		this.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams laparams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		LayoutParams laparam = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT,1.0f);
		this.setLayoutParams(laparams);
		mProvinceWheel = new WheelView(context);
		mCityWheel = new WheelView(context);
		mDistrictWheel = new WheelView(context);
 
		addView(mProvinceWheel, laparam);
		addView(mCityWheel, laparam);
		addView(mDistrictWheel, laparam);
		this.setFocusable(false);
		this.setClickable(false);
	}

 
	/**
	 * 解析区域数据
	 */
	private void updateAllAdr() {	 
		// The same map instance is cleared and refilled on every call, so a listener that keeps it
		// must copy it. Unresolved levels stay as empty strings.
		mMap.clear();
		mMap.put("Province", "");
		mMap.put("City", "");
		mMap.put("District", ""); 
		mMap.put("DiallingCode", ""); 
		// Reports only when some index moved. One province change can run this twice, via the city
		// wheel's onChanged and then the province listener; the second call sees equal indices and
		// stays silent.
		if (mProvinceCurrentItem != ProvinceCurrent
				|| CityCurrent != mCityCurrentItem
				|| DistrictCurrent != mDistrictCurrentItem){
			if(mProvinceCurrentItem < mRegion.size()){ 
				mMap.put("Province", ""+ mRegion.get(mProvinceCurrentItem).getName());
				if(mCityCurrentItem < mRegion.get(mProvinceCurrentItem).getCities().size()){
					mMap.put("City", ""+ mRegion.get(mProvinceCurrentItem).getCities().get(mCityCurrentItem).getName());
					mMap.put("DiallingCode", ""+ mRegion.get(mProvinceCurrentItem).getCities().get(mCityCurrentItem).getDiallingCode());
					if(mDistrictCurrentItem < mRegion.get(mProvinceCurrentItem).getCities().get(mCityCurrentItem).getAreas().size())
						mMap.put("District", ""+ mRegion.get(mProvinceCurrentItem).getCities().get(mCityCurrentItem).getAreas().get(mDistrictCurrentItem).getName()); 
				} 
			}
			if (mLocationListener != null) {
				mLocationListener.onLocationComplete(mMap);
			}
		}
		ProvinceCurrent = mProvinceCurrentItem;
		CityCurrent = mCityCurrentItem;
		DistrictCurrent = mDistrictCurrentItem;
	}
	 
	/**
	 * 更新城市的滚轮数据
	 * 
	 * @param mainland
	 */
	private void updateCities(int mainland) {
		// A province without cities gets one blank entry, so the city wheel has a row 0 for
		// updateDistrict(0) to index.
		if(mRegion.get(mainland).getCities().size()==0){
			RegionModelResult m = new RegionModelResult();
			m.setName("");
			mRegion.get(mainland).getCities().add(m);
		}
		mCityWheelAdapter.setRegion(mRegion.get(mainland).getCities()); 
		mCityWheel.invalidateWheel(true);
		mCityWheel.setCurrentItem(0); 
		updateDistrict(0);
	}
	
	/**
	 * 更新区的滚轮数据
	 * 
	 * @param city
	 */
	private void updateDistrict(int city) {
		// Same placeholder rule for areas; the province comes from mProvinceCurrentItem, not a
		// parameter.
		if(mRegion.get(mProvinceCurrentItem).getCities().get(city).getAreas().size()==0){
			RegionModelResult m = new RegionModelResult();
			m.setName("");
			mRegion.get(mProvinceCurrentItem).getCities().get(city).getAreas().add(m);
		}
		mDistrictWheelAdapter.setRegion(mRegion.get(mProvinceCurrentItem).getCities().get(city).getAreas());
		mDistrictWheel.invalidateWheel(true);
		mDistrictWheel.setCurrentItem(0);
 
	}
	
	/**
	 * 设置地区
	 * @param context 上下文
	 * @param level 级数
	 * @param all 中国地区数据
	 * @param province 省
	 * @param city 市
	 * @param district 区
	 */
	public void setData(Context context, int level,List<RegionModelResult> all,String province,String city,String district){
		if(all.size()!=0){
			mSettingData = true;
			// Level 2 hides the district column; any other level shows it.
			if(level==2){
				mDistrictWheel.setVisibility(LinearLayout.GONE);
			}
			else{
				mDistrictWheel.setVisibility(LinearLayout.VISIBLE);
			}
			WheelAdapter mProvinceWheelAdapter = new WheelAdapter(context);
			mCityWheelAdapter = new WheelAdapter(context);
			mDistrictWheelAdapter= new WheelAdapter(context);
	
			mRegion = all;
			mProvinceWheelAdapter.setRegion(all);
			
			// 添加省数据
			mProvinceWheel.setViewAdapter(mProvinceWheelAdapter);
	
			this.mProvinceCurrentItem = getCurr(all,province, false);
			
			mProvinceWheel.setCurrentItem(mProvinceCurrentItem);
			// 默认城市数据
			mCityWheelAdapter.setRegion(mRegion.get(mProvinceCurrentItem).getCities());
			mCityWheel.setViewAdapter(mCityWheelAdapter);
			
			// The matched province needs at least one city, since a miss still reads index 0.
			mCityCurrentItem = getCurr(mRegion.get(mProvinceCurrentItem).getCities(),city, true);
			
			mCityWheel.setCurrentItem(mCityCurrentItem);
			// 默认区域数据
	
			mDistrictWheelAdapter.setRegion(mRegion.get(mProvinceCurrentItem).getCities().get(mCityCurrentItem).getAreas());
			mDistrictWheel.setViewAdapter(mDistrictWheelAdapter);
	
			mDistrictCurrentItem = getCurr(mRegion.get(mProvinceCurrentItem).getCities().get(mCityCurrentItem).getAreas(),district, false);
	
			mDistrictWheel.setCurrentItem(mDistrictCurrentItem);
			mSettingData = false;
			// 设置默认赋值
			mMap.clear();
			mMap.put("Province", province);
			mMap.put("City", city);
			mMap.put("District", district);
			mMap.put("DiallingCode", mDiallingCode.toString());
		 
			if (mLocationListener != null) {
				mLocationListener.onLocationComplete(mMap);
			} 
		}
			// Listeners are attached once, after the first call's setCurrentItem calls, and later
			// calls hold back cascades while setting rows, so city and district are not reset to
			// row 0. An empty list only attaches listeners on the first call.
			WheelInit(context); 
	}
	 
	/**
	 * 设置转盘xml
	 * @param hBg 背景
 	 * @param sBegin 底部选中
	 * @param sMiddle
	 * @param sEnd
	 */
	public void setHolo_bg(int hBg , int sBegin, int sMiddle, int sEnd){
		// Read only when WheelInit runs, so call this before setData.
		holo_bg = hBg;
		shadow_begin = sBegin;
		shadow_middle = sMiddle;
		shadow_end = sEnd;
		
	}
	
	/** 
	 * 公布接口给activity显示 
	 */
	public interface LocationListener {
		void onLocationComplete(Map<String, String> locationMap);
	}

	public void setonLocationListener(LocationListener _listener) {
		mLocationListener = _listener;
	}
}
