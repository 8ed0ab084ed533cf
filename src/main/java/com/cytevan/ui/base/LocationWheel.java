package com.cytevan.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytevan.activity.R;
import com.cytevan.adapter.WheelAdapter;
import com.cytevan.model.MenuNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.WheelView;

/**
 * 地址滚轮
 */
public class LocationWheel extends LinearLayout {

	private LocationSelectListener selectListener;

	boolean provinceLocked = false;
	boolean cityLocked = false;
	boolean districtLocked = false;
	/** Listeners are bound on the first setLocations call only. */
	boolean listenersBound = false;
	private WheelAdapter provinceAdapter;
	private WheelAdapter cityAdapter;
	private WheelAdapter districtAdapter;
	/**
	 * The list given to setLocations is kept by reference, and updateCities and updateDistricts
	 * add blank placeholder nodes into it.
	 */
	private List<MenuNode> locations = new ArrayList<MenuNode>();

	int wheelBackgroundRes = R.drawable.wheel_bg_holo;
	int wheelValueRes = R.drawable.wheel_val_holo;
	int wheelShadowColor = 0xeeeeeeee;
	int wheelDividerColor = 0xcdeeeeee;
	int wheelCenterColor = 0xbbeeeeee;

	// 滚轮控件
	WheelView provinceWheel;
	WheelView cityWheel;
	WheelView districtWheel;

	// 选中的省份，城市或区域位置
	int provinceIndex;
	int cityIndex;
	int districtIndex;

	// 保存最后选中的数据，和滚轮的位置，判断是否需要抛出选中的事件
	int lastProvinceIndex = -1;
	int lastCityIndex = -1;
	int lastDistrictIndex = -1;
	/**
	 * One map instance is reused for every event and cleared on the next report, so a listener
	 * that keeps the values must copy them.
	 */
	Map<String, String> selectedValues = new HashMap<String, String>();
	// 区号
	StringBuffer dialingCode = new StringBuffer();

	/**
	 * Instantiates a new wheel view.
	 * 
	 * @param context
	 *            the context
	 */
	public LocationWheel(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Instantiates a new wheel view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public LocationWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Instantiates a new wheel view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public LocationWheel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public void setSelectListener(LocationSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	/**
	 * Sets the wheel background resource and the three shadow colors.
	 */
	public void setWheelStyle(int shadowsColorRes, int dividerColor,
			int wheelLeftRightColor, int wheelBackgroundColorRes) {
		this.wheelBackgroundRes = shadowsColorRes;
		this.wheelShadowColor = dividerColor;
		this.wheelDividerColor = wheelLeftRightColor;
		this.wheelCenterColor = wheelBackgroundColorRes;
	}

	/**
	 * With an empty list, the wheels and adapters stay as they were and no event fires, but styles
	 * and listeners are still bound at the end. Otherwise a matched province with no cities gets a
	 * blank-titled city, as in updateCities, so index 0 can be read even when nothing matches.
	 * Level 2 hides the district wheel.
	 */
	public void setLocations(Context context, int level,
			List<MenuNode> locations, String provinceStr, String city,
			String district) {

		if (locations.size() != 0) {
			// Bound listeners from an earlier call must not cascade while the rows are set.
			provinceLocked = cityLocked = districtLocked = true;
			if (level == 2) {
				districtWheel.setVisibility(View.GONE);
			} else {
				districtWheel.setVisibility(View.VISIBLE);
			}

			provinceAdapter = new WheelAdapter(context);
			cityAdapter = new WheelAdapter(context);
			districtAdapter = new WheelAdapter(context);

			this.locations = locations;
			provinceAdapter.setItems(locations);
			provinceWheel.setViewAdapter(provinceAdapter);
			provinceIndex = findIndex(locations, provinceStr, false);
			provinceWheel.setCurrentItem(provinceIndex);
			if (locations.get(provinceIndex).getChildren().size() == 0) {
				MenuNode node = new MenuNode();
				node.setTitle("");
				node.setCode("");
				locations.get(provinceIndex).getChildren().add(node);
			}
			
			// provinceIndex has to be resolved before the city list is taken from it, and likewise
			// cityIndex before the district list.
			cityAdapter.setItems(locations.get(provinceIndex).getChildren());
			cityWheel.setViewAdapter(cityAdapter);
			// Only the city lookup passes true, so DiallingCode comes from the matched city's
			// code. When no city matches, the code of the shown city at index 0 is used.
			cityIndex = findIndex(locations.get(provinceIndex).getChildren(),
					city, true);
			dialingCode.setLength(0);
			dialingCode.append(locations.get(provinceIndex).getChildren().get(cityIndex).getCode());
			cityWheel.setCurrentItem(cityIndex);
			
			districtAdapter.setItems(locations.get(provinceIndex).getChildren().get(cityIndex).getChildren());
			districtWheel.setViewAdapter(districtAdapter);
			districtIndex = findIndex(locations.get(provinceIndex).getChildren().get(cityIndex).getChildren(),
					district, false);
			districtWheel.setCurrentItem(districtIndex);
			provinceLocked = cityLocked = districtLocked = false;
			
			// The event carries the strings as passed in, not the matched titles, so a null or
			// partial name is reported unchanged.
			selectedValues.clear();
			selectedValues.put("Province", provinceStr);
			selectedValues.put("City", city);
			selectedValues.put("District", district);
			selectedValues.put("DiallingCode", dialingCode.toString());
			if (selectListener != null) {
				selectListener.onLocationSelected(selectedValues);
			}
		}
		bindListeners(context);
	}

	/**
	 * The first node whose title contains text wins, so "Guang" picks "Guangzhou". A null text or
	 * no match gives 0.
	 */
	private int findIndex(List<MenuNode> list, String text, Boolean iscode) {

		int index = 0;

		if (text == null) {
			return index;
		}

		for (int i = 0; i < list.size(); i++) {

			MenuNode node = list.get(i);

			if (node.getTitle().indexOf(text) > -1) {
				if (iscode) {
					dialingCode.setLength(0);
					dialingCode.append(node.getCode());
				}
				return i;
			}

		}

		return index;
	}

	/**
	 * Init views.
	 * 
	 * @param context
	 *            the context
	 */
	private void initViews(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// Each wheel has weight 1, so spare width is split evenly among the visible wheels. With
		// the district wheel GONE, two wheels share it.
		LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, 1);

		provinceWheel = new WheelView(context);
		cityWheel = new WheelView(context);
		districtWheel = new WheelView(context);

		addView(provinceWheel, params);
		addView(cityWheel, params);
		addView(districtWheel, params);

		setFocusable(false);
		setClickable(false);
	}

	/**
	 * Applies the style fields as they are at call time, so setWheelStyle only takes effect if it
	 * is called before setLocations.
	 */
	private void bindListeners(Context context) {
		
		provinceWheel.setWheelBackground(wheelBackgroundRes);
		provinceWheel.setWheelForeground(wheelValueRes);
		provinceWheel.setShadowColor(wheelShadowColor, wheelDividerColor, wheelCenterColor);

		cityWheel.setWheelBackground(wheelBackgroundRes);
		cityWheel.setWheelForeground(wheelValueRes);
		cityWheel.setShadowColor(wheelShadowColor, wheelDividerColor, wheelCenterColor);

		districtWheel.setWheelBackground(wheelBackgroundRes);
		districtWheel.setWheelForeground(wheelValueRes);
		districtWheel.setShadowColor(wheelShadowColor, wheelDividerColor, wheelCenterColor);

		if (listenersBound) {
			return;
		}
		listenersBound = true;
		provinceWheel.addChangingListener(new WheelChangeListener(this));
		provinceWheel.addScrollingListener(new WheelScrollListener(this));

		cityWheel.addChangingListener(new LocationWheelChangeListener(this));
		cityWheel.addScrollingListener(new LocationWheelScrollListener(this));

		districtWheel.addChangingListener(new SecondWheelChangeListener(
				this));
		districtWheel.addScrollingListener(new SecondWheelScrollListener(
				this));
	}

	/**
	 * The parameter shadows the field, and updateDistricts reads the field, so provinceIndex must
	 * already hold the new province. A province with no cities gets a blank-titled node with no
	 * dialling code, so the wheel has one row and updateDistricts(0) can read it.
	 */
	void updateCities(int provinceIndex) {

		if (locations.get(provinceIndex).getChildren().size() == 0) {
			MenuNode node = new MenuNode();
			node.setTitle("");
			node.setCode("");
			locations.get(provinceIndex).getChildren().add(node);
		}

		cityAdapter.setItems(locations.get(provinceIndex).getChildren());
		cityWheel.invalidateWheel(true);
		cityWheel.setCurrentItem(0);
		updateDistricts(0);
	}

	/**
	 * A city with no districts gets a blank-titled node, so the district wheel always has at least
	 * one row.
	 */
	void updateDistricts(final int cityIndex) {

		if (locations.get(provinceIndex).getChildren().get(cityIndex).getChildren()
				.size() == 0) {
			MenuNode node = new MenuNode();
			node.setTitle("");

			locations.get(provinceIndex).getChildren().get(cityIndex).getChildren()
					.add(node);
		}

		districtAdapter
				.setItems(locations.get(provinceIndex).getChildren().get(cityIndex)
						.getChildren());
		districtWheel.invalidateWheel(true);
		districtWheel.setCurrentItem(0);
	}

	/**
	 * Reports only when some index differs from the last report. The last indices are stored
	 * either way, so repeated calls with the same indices stay silent. An out-of-range index
	 * leaves its entry as "", and a null title becomes the text "null" through + "".
	 */
	final void notifyLocationChanged() {

		selectedValues.clear();

		selectedValues.put("Province", "");
		selectedValues.put("City", "");
		selectedValues.put("District", "");
		selectedValues.put("DiallingCode", "");

		if (provinceIndex != lastProvinceIndex || lastCityIndex != cityIndex
				|| lastDistrictIndex != districtIndex) {
			if (provinceIndex < locations.size()) {
				selectedValues.put("Province", locations.get(provinceIndex)
						.getTitle() + "");
				if (cityIndex < locations.get(provinceIndex).getChildren().size()) {
					selectedValues.put("City", locations.get(provinceIndex)
							.getChildren().get(cityIndex).getTitle()
							+ "");
					selectedValues.put("DiallingCode", locations
							.get(provinceIndex).getChildren().get(cityIndex)
							.getCode()
							+ "");
					if (districtIndex < locations.get(provinceIndex)
							.getChildren().get(cityIndex).getChildren().size()) {
						selectedValues.put("District", locations.get(provinceIndex)
								.getChildren().get(cityIndex).getChildren()
								.get(districtIndex).getTitle()
								+ "");

					}
				}
			}
			if (selectListener != null) {
				selectListener.onLocationSelected(selectedValues);
			}

		}
		lastProvinceIndex = provinceIndex;
		lastCityIndex = cityIndex;
		lastDistrictIndex = districtIndex;
	}

	public interface LocationSelectListener {
		public void onLocationSelected(Map<String, String> values);
	}
}
