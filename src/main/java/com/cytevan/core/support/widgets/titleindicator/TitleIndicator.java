/*
 * Shows a row of tab views for a ViewPager, with a colored bar under the selected tab that slides
 * as pages scroll. init inflates one child per TabInfo and gives each an id offset by BSSEEID, so
 * a click maps back to its index, then hooks a page listener. Pager scrolling goes to onScrolled,
 * which stores the absolute pixel scroll that onDraw turns into the bar's position. Page selection
 * goes through onSwitched and setCurrentTab, which restyle the tabs and post a scroll of the
 * optional HorizontalScrollView. The pager must be set before tabs are selected or drawn.
 */
package com.cytevan.core.support.widgets.titleindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cytevan.core.support.R;

import java.util.ArrayList;
import java.util.List;

public class TitleIndicator extends LinearLayout implements
		View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Defaults for the bar color and heights, used when the layout attributes do not set them.
	 */
	private final static int FOOTER_COLOR = 0xFFFFC445;
	private final static float FOOTER_LINE_HEIGHT = 4.0f;
	private final static float FOOTER_TRIANGLE_HEIGHT = 10.0f;

	private boolean DEBUG = false;
	private static final String TAG = "TitleFlowIndicator";
	HorizontalScrollView horizontalScrollView;
	private float mFooterLineHeight; // 下划线的高度
	private float mFooterTriangleHeight; // 下划线的高度
	private float mFooterTrianglePaddingWidth; // 下划线padding宽
	private float mTextSizeNormal; // 默认字体大小
	private float mTextSizeSelected; // 选中字体大小

	/**
	 * Absolute pager scroll in pixels, counting page width plus margin per page.
	 */
	private int mCurrentScroll = 0;
	private Paint mPaintFooterLine;
	private Paint mPaintFooterTriangle;

	private boolean normalInit = true;
	private Context mContext;

	private Path mPath = new Path();
	private ColorStateList mTextColor;

	private ViewPager mViewPager;

	private int mSelectedTab = 0;
	/**
	 * Pending scroll job from animateToTab, kept so a newer request or detaching can cancel it.
	 */
	private Runnable mTabSelector;
	private OnTitleClickListener mListener;
	private LayoutInflater mInflater;

	/**
	 * Offset added to each tab's view id in add and subtracted in onClick to recover the index.
	 */
	private final int BSSEEID = 0xffff00;
	public List<TabInfo> mTabs;
	private boolean mChangeOnClick = true;
	/**
	 * Next index handed out by add; init resets it to zero.
	 */
	public int mCurrID = 0;

	/**
	 * Fixed width for each tab when non-zero; sumViewWidth totals the widths given this way.
	 */
	public int viewWidth;
	public int sumViewWidth;

	public TitleIndicator(Context context) {
		super(context);
		mContext = context;
		// mInflater is created in initDraw, and add depends on it.
		initDraw(FOOTER_LINE_HEIGHT, 0, FOOTER_COLOR);
	}

	/**
	 * 动态添加Tab的接口
	 * 
	 * @param title
	 */
	protected void add(int id, String title, int resid, boolean hasTips) {
		View contentView;
		// The first two tabs use one layout and later tabs another; both must contain tab_title
		// and tab_title_tips.
		if (id < 2)
			contentView = mInflater.inflate(R.layout.title_flow_indicator,
					this, false);
		else
			contentView = mInflater.inflate(R.layout.title_flow_indicator_v2,
					this, false);

		TextView tv = (TextView) contentView.findViewById(R.id.tab_title);
		ImageView tips = (ImageView) contentView
				.findViewById(R.id.tab_title_tips);
		if (mTextColor != null)
			tv.setTextColor(mTextColor);
		if (mTextSizeNormal > 0)
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mTextSizeNormal);

		tv.setText(title);
		if (resid > 0)
			tv.setCompoundDrawablesWithIntrinsicBounds(0, resid, 0, 0);
		if (hasTips)
			tips.setVisibility(View.VISIBLE);
		else
			tips.setVisibility(View.GONE);

		// Ids run in insertion order, so the third tab gets BSSEEID+2 and onClick maps it back to
		// 2.
		contentView.setId(mCurrID++ + BSSEEID);
		contentView.setOnClickListener(this);
		contentView.setFocusable(true);
		contentView.setOnFocusChangeListener(this);

		// Inflating with this as parent and attachToRoot false gives LinearLayout params here.
		LinearLayout.LayoutParams lay = (LayoutParams) contentView
				.getLayoutParams();
		// With viewWidth 0 the layout's width is kept and sumViewWidth is unchanged.
		if (viewWidth != 0) {
			lay.width = viewWidth;
			sumViewWidth += viewWidth;
		}
		lay.gravity = Gravity.CENTER_VERTICAL;
		addView(contentView);
	}

	private void animateToTab(final int position) {
		// Without a scroll view, or for an index past the last child, nothing scrolls.
		if (horizontalScrollView == null || position >= getChildCount())
			return;

		// Only the latest request runs; an earlier pending one is cancelled.
		if (mTabSelector != null)
			removeCallbacks(mTabSelector);
		mTabSelector = new Runnable() {
			public void run() {
				View tabView;
				View nextView;
				tabView = getChildAt(position);
				nextView = position + 1 < getChildCount() ? getChildAt(position + 1)
						: null;

				int selectedWidth = tabView != null ? tabView.getWidth() : 0;
				int nextWidth = nextView != null ? nextView.getWidth() : 0;
				// Example: with left 200, widths 100 and 120, and indicator width 600, this gives
				// 200 + 110 + 50 - 300 = 60.
				int scrollPos = tabView.getLeft() + (int) ((selectedWidth + nextWidth) * 1 * 0.5f)
						+ tabView.getWidth() / 2 - getWidth() / 2;
				horizontalScrollView.smoothScrollTo(scrollPos, 0);
				mTabSelector = null;
			}
		};
		// Posted so the widths are read after layout; a job still pending is reposted on attach
		// and dropped on detach.
		post(mTabSelector);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mTabSelector != null)
			post(mTabSelector);
	}

	@Override
	public void onClick(View v) {
		int index = v.getId() - BSSEEID;
		setCurrentTab(index);
		if (mListener != null) {
			mListener.onTitleClick(index);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mTabSelector != null)
			removeCallbacks(mTabSelector);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float offsetX = mCurrentScroll; // 水平偏移量
		float trianglePaddingWidth = 0.0f; // 三角形的左右padding
		// Each slot is getWidth()/mTotal pixels wide, and the pager's scroll past the selected
		// page is divided by mTotal with integer division. For example, pager width 1080, no
		// margin, 4 tabs, tab 1 selected and scroll 1620 give an offset of (1620 - 1080) / 4 =
		// 135. With mTotal 0 the bar spans the full width and the raw scroll is the offset.
		if (mTotal != 0) {
			mPerItemWidth = getWidth() / mTotal;
			int lt = getWidth() / mTotal;
			// Padding applies only while the slot stays wider than twice the padding.
			if (mFooterTrianglePaddingWidth > 0
					&& lt - (int) (mFooterTrianglePaddingWidth * 2.0f) > 0) {
				trianglePaddingWidth = mFooterTrianglePaddingWidth;
			}
			// 减去初始偏移量
			offsetX = (mCurrentScroll - mSelectedTab * (mViewPager.getWidth() + mViewPager.getPageMargin())) / mTotal;
		} else
			mPerItemWidth = getWidth();

		// The bar is a line stroked mFooterTriangleHeight wide, so its center sits half that above
		// the footer line.
		float y = getHeight() - mFooterLineHeight - mFooterTriangleHeight / 2.0f + 1.0f;

		mPath.rewind();
		int totalItemLength = mPerItemWidth;
		// On a 1080-wide indicator the example above runs from 270 + 135 = 405 to 540 + 135 = 675,
		// less padding at each end.
		mPath.moveTo(mSelectedTab * totalItemLength + trianglePaddingWidth
				+ offsetX, y);
		mPath.lineTo((mSelectedTab + 1) * totalItemLength
				- trianglePaddingWidth + offsetX, y);
		mPath.close();
		canvas.drawPath(mPath, mPaintFooterTriangle);
	}

	public void onFocusChange(View v, boolean hasFocus) {
		// Focus on the indicator itself is handed to the selected tab.
		if (v == this && hasFocus && getTabCount() > 0) {
			getChildAt(mSelectedTab).requestFocus();
			return;
		}
		// A tab gaining focus becomes current; views that are not children are ignored.
		if (hasFocus) {
			int i = 0;
			int numTabs = getTabCount();
			while (i < numTabs) {
				if (getChildAt(i) == v) {
					setCurrentTab(i);
					break;
				}
				i++;
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Until the first scroll report, this seeds the scroll with the selected page's offset so
		// onDraw's offset is zero. For example, tab 2, width 1080 and margin 20 give 2200. The
		// pager must be set when a non-zero tab is selected.
		if (mCurrentScroll == 0 && mSelectedTab != 0) {
			mCurrentScroll = (mViewPager.getWidth() + mViewPager.getPageMargin())
					* mSelectedTab;
		}
	}

	public void onScrolled(int h) {
		mCurrentScroll = h;
		invalidate();
	}

	public synchronized void onSwitched(int position) {
		// A call for the current tab does nothing; setCurrentTab posts its own scroll, which
		// replaces the one posted here.
		if (mSelectedTab != position) {
			animateToTab(position);
			setCurrentTab(position);
			invalidate();
		}
	}

	public interface OnTitleClickListener {
		void onTitleClick(int index);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {

		}

		/**
		 * Turns page index plus pixel offset into an absolute scroll; page 1, width 1080, margin
		 * 20 and offset 300 give 1400.
		 */
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			if (mViewPager != null)
				onScrolled((mViewPager.getWidth() + mViewPager.getPageMargin())
						* arg0 + arg2);
		}

		public void onPageSelected(int arg0) {
			onSwitched(arg0);// 切换tab并且tab滚动到指定位置
		}
	}

	/**
	 * Slot width used by onDraw and the tab count, which init or the pager adapter sets.
	 */
	private int mPerItemWidth = 0;
	private int mTotal = 0;

	@SuppressWarnings("deprecation")
	public TitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 允许焦点
		setFocusable(true);
		setOnFocusChangeListener(this);

		mContext = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TitleIndicator);
		int footerColor = a.getColor(R.styleable.TitleIndicator_footerColor,
				FOOTER_COLOR);
		this.mTextColor = a
				.getColorStateList(R.styleable.TitleIndicator_textColor);// 默认文字颜色
		this.mTextSizeNormal = a.getDimension(
				R.styleable.TitleIndicator_textSizeNormal, 0);
		// The selected size falls back to the normal size.
		this.mTextSizeSelected = a.getDimension(
				R.styleable.TitleIndicator_textSizeSelected, mTextSizeNormal);
		mFooterLineHeight = a.getDimension(
				R.styleable.TitleIndicator_footerLineHeight,
				FOOTER_LINE_HEIGHT);
		// This is read before initDraw, which uses it as the bar's stroke width.
		mFooterTriangleHeight = a.getDimension(
				R.styleable.TitleIndicator_footerTriangleHeight,
				FOOTER_TRIANGLE_HEIGHT);
		mFooterTrianglePaddingWidth = a.getDimension(
				R.styleable.TitleIndicator_footerTrianglePaddingLeft, 0);
		initDraw(mFooterLineHeight, mFooterTrianglePaddingWidth, footerColor);
		a.recycle();
	}

	/**
	 * The line paint takes the width argument, while the bar paint takes the mFooterTriangleHeight
	 * field.
	 */
	private void initDraw(float width, float paddingLeft, int color) {
		mPaintFooterLine = new Paint();
		mPaintFooterLine.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaintFooterLine.setStrokeWidth(width);
		mPaintFooterLine.setColor(color);

		mPaintFooterTriangle = new Paint();
		mPaintFooterTriangle.setStyle(Paint.Style.STROKE);
		mPaintFooterTriangle.setColor(color);
		mPaintFooterTriangle.setStrokeWidth(mFooterTriangleHeight);
		mPaintFooterTriangle.setAntiAlias(true);

		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public boolean getChangeOnClick() {
		return mChangeOnClick;
	}

	public int getTabCount() {
		return getChildCount();
	}

	private int getIcon(int index) {
		// For indexes past the list, these lookups fall back to icon 0, "title N" and no tips.
		if (mTabs != null && mTabs.size() > index)
			return mTabs.get(index).getIcon();
		else
			return 0;
	}

	private String getTitle(int index) {
		String defaultTitle = "title " + index;
		if (mTabs != null && mTabs.size() > index)
			return mTabs.get(index).getName();
		return defaultTitle;
	}

	private boolean hasTips(int index) {
		if (mTabs != null && mTabs.size() > index)
			return mTabs.get(index).hasTips;
		return false;
	}

	/**
	 * 小标签的附加操作
	 * 
	 * @param pos
	 * @param show
	 */
	public void updateChildTips(int pos, boolean show) {
		// pos must be an existing child index.
		ImageView tips = (ImageView) getChildAt(pos).findViewById(
				R.id.tab_title_tips);
		if (show)
			tips.setVisibility(View.VISIBLE);
		else
			tips.setVisibility(View.GONE);
	}

	public void init(int pageIndex, ArrayList<TabInfo> tabs, ViewPager pager) {
		// Resetting the counter makes the ids match list positions again.
		mCurrID = 0;
		sumViewWidth = 0;
		removeAllViews();
		// Stored before setCurrentTab, which calls into it; an out-of-range pageIndex leaves the
		// selection as it was.
		mViewPager = pager;
		mTabs = tabs;
		mTotal = tabs.size();
		for (int index = 0; index < mTotal; index++) {
			add(index, getTitle(index), getIcon(index), hasTips(index));
		}
		setCurrentTab(pageIndex);
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
		invalidate();
	}

	public void setChangeOnClick(boolean click) {
		mChangeOnClick = click;
	}

	/**
	 * 选择某个选项卡
	 */
	public synchronized void setCurrentTab(int index) {
		if (normalInit) {
			// Out-of-range indexes are ignored.
			if (index < 0 || index >= getTabCount()) {
				return;
			}
			// mSelectedTab may not be a valid child index (setDisplayedPage does not check it),
			// so a missing old tab is skipped.
			View oldTab = getChildAt(mSelectedTab);
			if (oldTab != null) {
				oldTab.setSelected(false);
				setTabTextSize(oldTab, false);
			}
			mSelectedTab = index;
			View newTab = getChildAt(mSelectedTab);
			newTab.setSelected(true);
			setTabTextSize(newTab, true);
			// Selecting a tab clears its tips mark.
			ImageView tips = (ImageView) newTab
					.findViewById(R.id.tab_title_tips);
			tips.setVisibility(View.GONE);
			// If the page changes, the listener calls onSwitched, which finds mSelectedTab already
			// equal and stops, so the two do not loop.
			mViewPager.setCurrentItem(index);
			animateToTab(index);
			invalidate();
		} else {
			mSelectedTab = index;
			invalidate();
		}
	}

	private void setTabTextSize(View tab, boolean selected) {
		TextView textView = (TextView) tab.findViewById(R.id.tab_title);
		float textSize = selected ? mTextSizeSelected : mTextSizeNormal;
		// A size of 0 keeps the size from the tab layout.
		if (textSize > 0)
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	/**
	 * 默认索引
	 */
	public void setDisplayedPage(int displayedPage) {
		// Only the index changes; no tab is restyled, and onLayout uses it to seed the scroll.
		this.mSelectedTab = displayedPage;
	}

	public void setHorizontalScrollView(HorizontalScrollView horizontalScrollView) {
		this.horizontalScrollView = horizontalScrollView;
	}

	public void setOnTitleClickListener(OnTitleClickListener li) {
		this.mListener = li;
	}

	public void setStroke(Paint.Join join, Paint.Cap cap) {
		if (mPaintFooterTriangle != null) {
			// Shapes the ends of the bar drawn in onDraw.
			mPaintFooterTriangle.setStrokeJoin(join);
			mPaintFooterTriangle.setStrokeCap(cap);
		}
	}

	public void setViewPager(ViewPager pager, boolean setListener) {
		// Drops all tab views without adding new ones; mTotal is kept when the pager has no
		// adapter.
		removeAllViews();
		mViewPager = pager;
		if (pager.getAdapter() != null)
			mTotal = pager.getAdapter().getCount();

		if (setListener)
			pager.setOnPageChangeListener(new MyOnPageChangeListener());
		invalidate();
	}

	public void setViewWidth(int gameViewWidth) {

		// Only tabs added after this call get the width.
		this.viewWidth = gameViewWidth;
	}

}
