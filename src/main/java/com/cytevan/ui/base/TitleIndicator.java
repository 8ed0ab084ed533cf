/*
 * Row of tab views built from a list of TabInfo and tied to a ViewPager, with an underline drawn
 * under the selected tab. bindTabs inflates one child per tab and selects the requested index.
 * Clicks, focus changes and setCurrentPosition all go through selectTab, which restyles the tabs
 * and moves the pager. setScrollOffset takes the pager's horizontal scroll in pixels, and onDraw
 * turns it into a fractional shift so the underline slides between tabs during a swipe.
 */
package com.cytevan.ui.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.activity.R;

import java.util.List;

public class TitleIndicator extends LinearLayout implements
		View.OnClickListener, View.OnFocusChangeListener {

	/** Tag for Logging. */
	private static final String TAG = "TitleFlowIndicator";

	/** The default line thickness. */
	private static final float DEFAULT_THICKNESS = 4f;

	/** The default line color. */
	private static final int DEFAULT_COLOR = 0xffffc445;

	/** The default underline padding. */
	private static final float DEFAULT_PADDING = 10f;

	/** The current position. */
	private int currentPosition = 0;
	/** The current x position. */
	private int scrollOffset = 0;

	/** The stroke thickness. */
	private float underlineThickness;
	/** The stroke padding. */
	private float underlinePadding;

	/** The paint for drawing the active indicator stroke. */
	private Paint strokePaint;
	/** The paint for drawing the active indicator fill. */
	private Paint fillPaint;

	/** The path for the active indicator underline. */
	private Path indicatorPath = new Path();

	/** The pager. */
	private ViewPager viewPager;
	/**
	 * Created in initPaints, so both constructors have it before addTab is called.
	 */
	private LayoutInflater inflater;

	/** The width of each tab. */
	private int pageWidth = 0;

	/** The total number of tabs. */
	private int tabCount = 0;

	/**
	 * Null until bindTabs. The getters below fall back to a placeholder title, no icon and no tip
	 * for positions past its end.
	 */
	private List<IndicatorFragmentActivity.TabInfo> tabs;

	private boolean isDirty = false;

	/** The activity context. */
	private Context context;

	private ColorStateList textColors;
	private float textSize;
	private float selectedTextSize;

	/**
	 * Each tab's id is this base plus its index, so onClick recovers the index by subtraction.
	 * nextViewId counts up from 0 in each bindTabs.
	 */
	private final int baseViewId = 0x00FFFF00;
	private boolean tabsEnabled  = true;
	private int nextViewId = 0;

	/**
	 * This constructor reads no attributes, so textColors stays null and textSize stays 0. addTab
	 * and updateTextSize then leave the inflated text style alone.
	 */
	public TitleIndicator(Context context) {
		super(context);
		this.context = context;
		underlineThickness = DEFAULT_THICKNESS;
		underlinePadding = DEFAULT_PADDING;
		initPaints(DEFAULT_THICKNESS, DEFAULT_COLOR);
	}

	public TitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setOnFocusChangeListener(this);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.j);
		int selectedTabTextColor = a.getColor(6, DEFAULT_COLOR);
		textColors = a.getColorStateList(2);
		textSize = a.getDimension(3, 0);
		// The selected size defaults to the normal size, so with no attribute both states look the
		// same.
		selectedTextSize = a.getDimension(4, textSize);
		underlineThickness = a.getDimension(5, 4f);
		underlinePadding = a.getDimension(7, 10f);
		initPaints(underlineThickness, selectedTabTextColor);
		a.recycle();
	}

	/**
	 * Initialize the paint items.
	 * 
	 * @param thickness
	 *            the thickness
	 * @param color
	 *            the color
	 */
	private void initPaints(float thickness, int color) {
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		strokePaint.setStrokeWidth(thickness);
		strokePaint.setColor(color);

		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fillPaint.setColor(color);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float scroll;

		if (tabCount != 0) {
			pageWidth = getWidth() / tabCount;

			// Offset of the pager from the current page, scaled down to one tab
			int position = currentPosition;
			// All terms are ints, so the division truncates before the float assignment. For
			// example, width 600, no margin, 3 tabs, position 1 and scroll 900 give pageWidth 200
			// and a shift of (900-600)/3 = 100, so the underline runs from 300 to 500.
			scroll = (scrollOffset - position * (getWidth() + viewPager.getPageMargin()))
					/ tabCount;
		} else {

			// Without tabs, we just use the full width
			pageWidth = getWidth();

			// Just set scroll to the current x position
			scroll = scrollOffset;
		}

		// Make sure to reset path to start position
		Path indicatorPath = this.indicatorPath;
		indicatorPath.rewind();

		// Calculate start position
		float startLeft = 0 + (currentPosition * pageWidth) + scroll;

		// Calculate end position
		float endLeft = scroll + ((currentPosition + 1) * pageWidth);

		// Get the top pos
		float top = getHeight() - underlineThickness - underlinePadding;

		// Get the bottom pos
		float bottom = getHeight() - underlineThickness;

		// The band is underlinePadding tall, sits underlineThickness above the bottom and is moved
		// down 1px. For example, height 48, thickness 4 and padding 10 fill y 35 to 45.
		indicatorPath.moveTo(startLeft, top + 1);
		indicatorPath.lineTo(endLeft, top + 1);
		indicatorPath.lineTo(endLeft, bottom + 1);
		indicatorPath.lineTo(startLeft, bottom + 1);
		indicatorPath.close();

		// Draw indicator line
		canvas.drawPath(indicatorPath, fillPaint);

	}

	private String getTabTitle(int position) {
		String defaultTitle = "title " + position;
		if (tabs != null && tabs.size() > position) {
			defaultTitle = tabs.get(position).getTitle();
		}
		return defaultTitle;
	}

	private int getTabIconRes(int position) {
		if (tabs != null && tabs.size() > position) {
			return tabs.get(position).getIcon();
		}
		return 0;
	}

	private boolean hasTabTip(int position) {
		if (tabs != null && tabs.size() > position) {
			return tabs.get(position).hasTips;
		}
		return false;
	}

	public void setScrollOffset(int scrollPosition) {

		scrollOffset = scrollPosition;

		invalidate();

	}

	/**
	 * Sets the selected position.
	 * 
	 * @param position
	 *            the new selected page position
	 */
	public synchronized void setCurrentPosition(int position) {
		if (currentPosition != position) {
			selectTab(position);
			invalidate();
		}
	}

	public void bindTabs(int selectIndex, List<IndicatorFragmentActivity.TabInfo> tabInfos,
			ViewPager pager) {
		// Old tab views are dropped and ids restart, so rebinding with a new list does not stack
		// tabs. The pager is stored before selectTab runs, because selectTab needs it.
		removeAllViews();
		nextViewId = 0;
		this.viewPager = pager;
		this.tabs = tabInfos;
		tabCount = tabInfos.size();

		for (int index = 0; index < this.tabCount; index++) {
			addTab(index, getTabTitle(index),getTabIconRes(index), hasTabTip(index));
		}
		selectTab(selectIndex);
		invalidate();
	}
	
	public void setTipVisible(int position , boolean visible){
		
		View tabView = getChildAt(position);
		// position must be a current tab index.
		ImageView tipView = (ImageView) tabView.findViewById(R.id.tab_title_tips) ;

		if(visible){
		tipView.setVisibility(View.VISIBLE) ;
		}else{
		tipView.setVisibility(View.GONE) ;
		}
	}

	protected void addTab(int index, String text,int icon,boolean hasTip) {
		View tabView ;
		// The first two tabs use one layout and every later tab uses the other.
		if(index<2){
			tabView = inflater.inflate(R.layout.title_flow_indicator, this,false);
   		
		}else{
			tabView = inflater.inflate(R.layout.title_flow_indicator_v2, this,false);
   		}
		TextView tabTitleTV = (TextView) tabView.findViewById(R.id.tab_title) ;
		ImageView tipView = (ImageView) tabView.findViewById(R.id.tab_title_tips) ;
		if (textColors != null) {
			tabTitleTV.setTextColor(textColors) ;
		}
		if (textSize > 0) {
			tabTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		tabTitleTV.setText(text);
		if (icon > 0) {
			tabTitleTV.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
		}
		if(hasTip){
			tipView.setVisibility(View.VISIBLE) ;
		}else{
			tipView.setVisibility(View.GONE) ;
		}
		tabView.setId(baseViewId + nextViewId++);
		tabView.setOnClickListener(this);
		// Inflating with this as parent but not attached gives LinearLayout params, so the cast
		// holds and gravity can be set before addView.
		LayoutParams params = (LayoutParams) tabView.getLayoutParams();
		params.gravity = Gravity.CENTER_VERTICAL;
		addView(tabView);
	}

	public void setSelectedIndex(int selectedIndex) {
		// Changes only the field: no tab is restyled and the pager does not move until the next
		// selectTab or layout.
		this.currentPosition = selectedIndex;
	}

	public void setTabsEnabled(boolean enabled) {
		tabsEnabled = enabled;
	}

	public boolean isTabsEnabled() {
		return tabsEnabled;
	}

	@Override
	public void onClick(View v) {
		if (tabsEnabled) {
			selectTab(v.getId() - baseViewId);
		}
	}
	
	public int getTabCount(){
		return getChildCount();
	}

	/**
	 * 选中某页
	 * @param idx
	 */
	public synchronized void selectTab(final int idx) {
		// Out-of-range indexes are ignored, including -1 and any index given before bindTabs adds
		// children.
		if (idx < 0 || idx >= getTabCount()) {
			return;
		}
		// The old child can be null when currentPosition lies past the current children, so it is
		// checked. The new one cannot be null, given the range check.
		View tabView = getChildAt(currentPosition);
		if (tabView != null) {
			tabView.setSelected(false);
			updateTextSize(tabView, false);
		}
		currentPosition = idx;
		View tabView1 = getChildAt(currentPosition);
		tabView1.setSelected(true);
		updateTextSize(tabView1,true);
		// Selecting a tab always hides its tip, even one made visible by bindTabs or
		// setTipVisible.
		ImageView tipView = (ImageView) tabView1.findViewById(R.id.tab_title_tips) ;
		tipView.setVisibility(View.GONE) ;
		viewPager.setCurrentItem(currentPosition);
		invalidate();
	}

	private void updateTextSize(View textView, boolean isSelected) {
		TextView titleTV = (TextView) textView.findViewById(R.id.tab_title);
		float size = isSelected ? selectedTextSize : textSize;
		if (size > 0) {
			titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focus given to the indicator itself is passed on to the selected tab. Focus arriving for
		// any other view selects the child that matches it, if one does.
		if (v == this && hasFocus && getTabCount() > 0) {
			getChildAt(currentPosition).requestFocus();
			return;
		}
		if (hasFocus) {
			int i = 0;
			int numTabs = getTabCount();
			while (i < numTabs) {
				if (getChildAt(i) == v) {
					selectTab(i);
					break;
				}
				i++;
			}
		}
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Before the pager has reported a scroll, the offset is set to where the pager would be
		// for currentPosition. onDraw's shift is then 0 and the underline starts under the right
		// tab. viewPager must be bound by this point.
		if (scrollOffset == 0 && currentPosition != 0) {
			scrollOffset = (getWidth() + viewPager.getPageMargin()) * currentPosition;
		}
	}

}
