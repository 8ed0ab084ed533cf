/*
 * Shows a row of tab views, one for each TabInfo entry, with an underline that follows a bound
 * ViewPager as it scrolls. init inflates one child per entry, selects the starting tab and
 * registers a page listener. The listener's onPageScrolled calls onScrolled, which stores a pixel
 * offset and redraws, while onPageSelected goes through onSwitched to setCurrentTab. onMeasure
 * splits the measured width evenly among tabSize tabs, and onDraw maps the pager offset onto that
 * grid. Clicks and focus on a child are mapped back to its index through the view id or child
 * position, and a posted Runnable scrolls an optional HorizontalScrollView to the selection.
 */
package com.cytevan.core.support.widgets.titleindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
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

/**
 * A row of tab titles with an underline that follows the scrolling of a bound ViewPager.
 */
public class UnderlineTitleIndicator extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {
    private LayoutInflater inflater  ;
    private ViewPager bindingViewPager;
    private List<TabInfo> tabInfoList;

    /**
     * When set to a nonzero value before init, add forces every tab to this layout width and adds
     * it to sumViewWidth.
     */
    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public int viewWidth=0;//每个item的宽度
    public int sumViewWidth=0;//所有item的总宽度

    /**
     * Only animateToTab uses this scroll view; while it is null, selecting a tab does not scroll
     * anything.
     */
    public void setHorizontalScrollView(HorizontalScrollView mTitleScrollView) {
        this.horizontalScrollView = mTitleScrollView;
    }

    HorizontalScrollView horizontalScrollView;

    public interface OnTitleClickListener{
        void onTitleClick(int index);
    }
    private OnTitleClickListener titleClickListener;
    public void setOnTitleClickListener(OnTitleClickListener listener) {
        titleClickListener = listener;
    }

    /**
     * Each tab's id is this base plus its order of creation, so onClick subtracts the base to get
     * the tab index back; init resets nextIdOffset so the first tab's offset is zero again.
     */
    private static final int TAB_ITEM_START_ID = 0xffff00;
    private static final int DEFAULT_UNDERLINE_COLOR = 0xffffc445;
    /**
     * getDimension returns a default unchanged, so without the attribute the stroke is 10 pixels
     * thick.
     */
    private static final float DEFAULT_UNDERLINE_HEIGHT = 10.0f;



    private int underlineColor ;
    private float underlineHeight;

    private float underlinePaddingStart;


    private float underlinePaddingEnd;

    private float normalTextSize;
    private ColorStateList normalTextColor;

    private boolean selectedTextBold;


    private float selectedTextSize;


    private float underlinePaddingBottom;

    private Paint underlinePaint;
    private Path underlinePath = new Path();


    /**
     * Absolute horizontal scroll of the pager in pixels, where one page equals the pager width
     * plus its page margin.
     */
    private int viewPagerScrollOffset = 0;
    private int viewPagerWidth = 0;
    private int tabWidth = 0;
    private int tabBarWidth = 0;
    private int underlineWidth;
    private int tabSize = 0;
    private int currentTab = 0;

    private int nextIdOffset = 0;
    private MyOnPageChangeListener pageChangeListener;
    private Runnable mTabSelector;

    private Context mContext;

	/**
	 * No attributes are read here, so both text sizes stay 0 (the view's own sizes are kept) and
	 * the stroke width is 0, which Paint draws as a hairline.
	 */
	public UnderlineTitleIndicator(Context context) {
		super(context);
        mContext = context;
        underlineColor = DEFAULT_UNDERLINE_COLOR;
        initDraw();
	}

	public UnderlineTitleIndicator (Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setOnFocusChangeListener(this);
        mContext = context;
		//Retrieve styles attributes
		 TypedArray typedArray = context.obtainStyledAttributes(attrs,
                 R.styleable.UnderlineTitleIndicator);

        this.underlineColor = typedArray.getColor(
                R.styleable.UnderlineTitleIndicator_utl_underlineColor,
                DEFAULT_UNDERLINE_COLOR);
        this.normalTextColor =typedArray.getColorStateList(R.styleable.UnderlineTitleIndicator_utl_textColor);

        // A value of 0 means unset; add and setTabTextSize only apply sizes above zero.
        this.normalTextSize=typedArray.getDimension(
                R.styleable.UnderlineTitleIndicator_utl_textSizeNormal,
                0);//有可能不设置，则默认别的地方设置
        // Falls back to the normal size, so selecting a tab keeps its size unless this attribute
        // is given.
        this.selectedTextSize=typedArray.getDimension(
                R.styleable.UnderlineTitleIndicator_utl_textSizeSelected,
                normalTextSize);//有可能不设置
        this.selectedTextBold=typedArray.getBoolean(R.styleable.UnderlineTitleIndicator_utl_textBoldSelected, false);


        this.underlineHeight = typedArray.getDimension(
                R.styleable.UnderlineTitleIndicator_utl_underlineHeight,
                DEFAULT_UNDERLINE_HEIGHT);

        this.underlinePaddingStart = typedArray.getDimension(
                R.styleable.UnderlineTitleIndicator_utl_underlinePaddingStart,
                0.0f);
        this.underlinePaddingEnd =typedArray.getDimension(
                R.styleable.UnderlineTitleIndicator_utl_underlinePaddingEnd,
                0.0f);
        this.underlinePaddingBottom = typedArray.getDimension(
                R.styleable.UnderlineTitleIndicator_utl_underlinePaddingBottom,
                0.0f);
        typedArray.recycle();
        initDraw();
	}

    /**
     * 初始化画笔
     */
    private void initDraw(){
        underlinePaint = new Paint();
        underlinePaint.setStyle(Paint.Style.STROKE);
        underlinePaint.setColor(underlineColor);
        underlinePaint.setStrokeWidth(underlineHeight);
        underlinePaint.setStrokeJoin(Paint.Join.BEVEL);
        underlinePaint.setStrokeCap(Paint.Cap.BUTT);//设置笔刷的形状
        underlinePaint.setAntiAlias(true);
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Overrides the join and cap chosen in initDraw; it takes effect on the next draw.
     */
    public void setStroke(Paint.Join join, Paint.Cap cap) {
        if(underlinePaint != null) {
            underlinePaint.setStrokeJoin(join);
            underlinePaint.setStrokeCap(cap);
        }
    }

    /**
     * Returns a placeholder "title N" when the list is null or too short for the index.
     */
    private String getTitle(int index) {
        String title  = "title " + index;
        if(tabInfoList != null && tabInfoList.size() > index) {
            title = tabInfoList.get(index).getName();
        }
        return title;
    }

    private int getIcon(int index) {
        int icon = 0;
        if(tabInfoList != null && tabInfoList.size() > index) {
            icon = tabInfoList.get(index).getIcon();
        }
        return icon;
    }

    private boolean hasTips(int index){
        boolean tips = false;
        if(tabInfoList != null && tabInfoList.size() > index){
            tips = tabInfoList.get(index).hasTips;
        }
        return tips;
    }

    /**
     * The first two indexes use one layout and the rest use the other. The icon goes above the
     * text. The layout params can be cast to LinearLayout params because inflate is given this
     * view as its root.
     */
    protected void add(int index,String title, int icon,boolean tips){
        View rootView;
        if (index < 2) {
             rootView = inflater.inflate(R.layout.title_flow_indicator, this, false);
        }else{
            rootView = inflater.inflate(R.layout.title_flow_indicator_v2, this, false);
        }
        TextView textView = (TextView) rootView.findViewById(R.id.tab_title);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.tab_title_tips);
        if (null != normalTextColor) {
            textView.setTextColor(normalTextColor);
        }
        if (normalTextSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        }
        textView.setText(title);
        if(icon > 0){
            textView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0 , 0);
        }


        if (tips) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        rootView.setId(TAB_ITEM_START_ID + (nextIdOffset++));
        rootView.setOnClickListener(this);
        rootView.setFocusable(true);
        rootView.setOnFocusChangeListener(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        // When viewWidth is 0, the width comes from the inflated layout.
        if ( viewWidth!=0) {
            layoutParams.width = viewWidth;
            sumViewWidth += viewWidth;
        }
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(rootView);
    }

    public int getTabCount(){
        return getChildCount();
    }

    /**
     * @param currentItem 当前item
     * @param titles title源数据
     * @param bindingViewPager viewpager
     */
    public void init(int currentItem , ArrayList<TabInfo> titles, ViewPager bindingViewPager){
        removeAllViews();
        nextIdOffset = 0;
        sumViewWidth = 0;
        if (this.bindingViewPager != null && pageChangeListener != null) {
            this.bindingViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.bindingViewPager = bindingViewPager;
        this.tabInfoList = titles;
        tabSize=tabInfoList.size();
        for(int i=0;i<tabSize;i++){
            add(i,getTitle(i),getIcon(i),hasTips(i));
        }
        setCurrentTab(currentItem);
        pageChangeListener = new MyOnPageChangeListener();
        this.bindingViewPager.addOnPageChangeListener(pageChangeListener);
        this.invalidate();
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if(bindingViewPager != null) {
            this.viewPagerWidth =bindingViewPager.getWidth() + bindingViewPager.getPageMargin();
        }

        // Paddings apply only once onMeasure has produced a positive underlineWidth.
        float paddingStart  = (underlinePaddingStart > 0.0f && underlineWidth > 0) ? underlinePaddingStart : 0.0f;
        float paddingEnd  = (underlinePaddingEnd > 0.0f && underlineWidth > 0) ? underlinePaddingEnd : 0.0f;
        float paddingBottom = (underlinePaddingBottom > 0.0f && underlineWidth > 0) ? underlinePaddingBottom : 0.0f;


        float offset =viewPagerScrollOffset;

        // Map the pager's scroll offset onto the width of the tab bar
        if (tabSize != 0) {
            // Converts pager pixels past the current page into tab-bar pixels. Example: page 1000,
            // bar 900, 3 tabs, currentTab 1, scroll 1500 gives (1500-1000)*0.9/3 = 150, half of a
            // 300-pixel tab for half a page.
            offset = (viewPagerScrollOffset - (currentTab * viewPagerWidth)) * ((float) tabBarWidth / viewPagerWidth) / tabSize;
        }
		int x = currentTab * tabWidth;
        // The stroke is centred on y, so subtracting half the height puts the band at the bottom
        // edge, lowered by one pixel and raised by paddingBottom. With height 100 and underline
        // 10, y is 96 and the band spans 91 to 101.
        float y =getHeight()- underlineHeight/2 + 1 -  paddingBottom ;

        // rewind clears the segment from the last frame while reusing the Path object.
        underlinePath.rewind();
        underlinePath.moveTo(x + paddingStart + offset, y);
        underlinePath.lineTo(x + tabWidth - paddingEnd + offset, y);
        underlinePath.close();

        canvas.drawPath(underlinePath, underlinePaint);

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int i, float v, int i2) {
            if (null != bindingViewPager) {
                onScrolled((bindingViewPager.getWidth() + bindingViewPager.getPageMargin()) * i + i2);
            }
        }

        @Override
        public void onPageSelected(int i) {
            onSwitched(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

	/**
	 * Notify the indicator that the fragment list has changed.
	 * 当viewpager绑定有改动时，此方法要被调用，更新UI(数量和宽度)
	 */
   public void setViewPager(ViewPager viewPager, boolean callByApi) {
		removeAllViews();
		this.bindingViewPager = viewPager;
        if (bindingViewPager.getAdapter() != null) {
            tabSize = viewPager.getAdapter().getCount();
        }

        if (callByApi) {
            this.bindingViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        }
        //使View的onDraw()方法被调用
        invalidate();
	}




    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTabSelector != null) {
            post(mTabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
    }

    /**
     * Replaces any pending scroll so only the latest selection runs. The work is posted so that
     * child widths and positions come from a completed layout.
     */
    private void animateToTab(final int position) {
        if(horizontalScrollView==null ||  position>=this.getChildCount()) return;
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable(){
            @Override
            public void run() {
                final View tabView = getChildAt(position);
                View nextTabView=null;
                if (position + 1 < getChildCount()) {
                    nextTabView=getChildAt(position + 1);
                }
                final int tabViewWidth = tabView != null ? tabView.getWidth() : 0;
                final int nextTabViewWidth = nextTabView != null ? nextTabView.getWidth() : 0;

                // Example: tab left 200, this and the next tab 100 wide each, bar 1000 wide: 200 +
                // 100 + 50 - 500 gives -150.
                final int scrollPos = tabView.getLeft()
                        + (int) ((tabViewWidth + nextTabViewWidth) * 1 * 0.5f)
                        + tabView.getWidth() / 2 - getWidth() / 2;
                horizontalScrollView.smoothScrollTo(scrollPos, 0);
                // Cleared after running so that a later attach does not repeat the scroll.
                mTabSelector = null;
            }

        };
        post(mTabSelector);
    }

	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
        if (viewPagerScrollOffset == 0 && currentTab != 0) {
            viewPagerScrollOffset = currentTab * (bindingViewPager.getPageMargin() + bindingViewPager.getWidth());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (tabSize == 0) {
            return;
        }
        tabBarWidth = getMeasuredWidth();
        tabWidth = getMeasuredWidth() / tabSize;
        underlineWidth = tabWidth - (int) (underlinePaddingStart + underlinePaddingEnd);
    }

	public void onScrolled(int offset) {
        viewPagerScrollOffset = offset;
        this.invalidate();
    }

	/**
	 * animateToTab runs here and again inside setCurrentTab; the second call cancels the first
	 * one's posted runnable.
	 */
	public synchronized void onSwitched(int position) {
        if (currentTab == position) return;
        animateToTab(position);
        setCurrentTab(position);
        this.invalidate();
    }

	/**
	 * Out-of-range indexes are ignored. setCurrentItem on the pager fires onPageSelected, which
	 * reaches onSwitched and returns at once because currentTab already equals that position. The
	 * tips badge of the newly selected tab is hidden.
	 */
	public synchronized void setCurrentTab(int index) {
        if (index < 0 || index >= getTabCount()) return;

        View oldTab = getChildAt(currentTab);
        if (oldTab != null) {
            oldTab.setSelected(false);

            setTabTextSize(oldTab, false);
        }

        currentTab = index;
        final View newTab = getChildAt(currentTab);
        newTab.setSelected(true);

        setTabTextSize(newTab, true);

        View tipsImageView = newTab.findViewById(R.id.tab_title_tips);
        tipsImageView.setVisibility(View.GONE);
        bindingViewPager.setCurrentItem(currentTab);
        animateToTab(currentTab);
        this.invalidate();
    }

    /**
     * Bold is used only for a selected tab when selectedTextBold is set; every other case switches
     * to MONOSPACE. Sizes of 0 or less leave the current size in place.
     */
    private void setTabTextSize(View tab, boolean selected) {
        TextView textView = (TextView) tab.findViewById(R.id.tab_title);
        float textSize = selected ? selectedTextSize : normalTextSize;
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (selectedTextBold && selected) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            textView.setTypeface(Typeface.MONOSPACE);
        }
    }

    @Override
    public void onClick(View v) {
        final int index = v.getId() - TAB_ITEM_START_ID;
        if(titleClickListener != null) {
            titleClickListener.onTitleClick(index);
        }
        setCurrentTab(index);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == this && hasFocus && getTabCount() > 0) {
            getChildAt(currentTab).requestFocus();
            return;
        }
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
        return;
    }

    /**
     * childIndex must name an existing child, because its tips view is looked up without a null
     * check.
     */
    public void updateChildTips(int childIndex, boolean showTips) {
        View rootView = getChildAt(childIndex);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.tab_title_tips);
        if (showTips) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

    }

    /**
     * Changes only the index; the selected state, the pager and the drawing stay as they are until
     * the next layout or draw uses currentTab.
     */
    public void setDisplayedPage(int current) {
        this.currentTab = current;
    }

}
