/*
 * Shows a row of text tabs bound to a ViewPager and draws an underline under the selected tab that
 * slides while the pager scrolls. init builds one TextView per TabInfo and registers a page
 * listener. Pager scroll pixels flow through onScrolled into viewPagerScrollOffset, which onDraw
 * turns into the underline's horizontal offset, and page selections flow through onSwitched into
 * setCurrentTab. Tab clicks and focus changes also end in setCurrentTab, which moves the pager,
 * restyles the old and new tabs and, when a HorizontalScrollView is supplied, scrolls it to centre
 * the tab. init must run before any selection, because setCurrentTab calls into the bound pager.
 */
package com.cytevan.core.support.widgets.titleindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cytevan.core.support.R;
import com.cytevan.core.support.utils.XScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class WrapTitleIndicator extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

    private static final int DEFAULT_UNDERLINE_COLOR = 0xFFFFC445;
    private static final float DEFAULT_UNDERLINE_HEIGHT = 10f;
    /**
     * Tab views get ids from this base plus a running counter, so onClick recovers the position by
     * subtracting it; init resets the counter so that id minus base equals the child index.
     */
    private static final int TAB_ITEM_START_ID = 0x00ffff00;
    private ViewPager bindingViewPager;
    /**
     * Total pager scroll in pixels: the page stride times the page index, plus the partial offset
     * of the current drag.
     */
    private int viewPagerScrollOffset = 0;
    /**
     * One page stride, which is the pager width plus its page margin; it is refreshed on every
     * draw.
     */
    private int viewPagerWidth = 0;
    private int tabSize = 0;
    private List<TabInfo> tabInfoList;
    private OnTitleClickListener titleClickListener;
    private int currentTab = 0;
    private int nextIdOffset = 0;
    private MyOnPageChangeListener pageChangeListener;
    private Paint underlinePaint;
    private Path underlinePath = new Path();

    // 和ViewPager显示相关联
    private boolean isConsiderViewPagerScroll = true;
    private float underlineHeight;
    private int underlineColor = DEFAULT_UNDERLINE_COLOR;
    private float normalTextSize;
    private float selectedTextSize;
    private ColorStateList normalTextColor;
    private int tabLeftMargin;
    private int tabRightMargin;
    /**
     * Optional; without it animateToTab returns at once and the row is never scrolled.
     */
    HorizontalScrollView horizontalScrollView;
    /**
     * Pending centring task, kept so that a newer request or detaching can cancel it; it clears
     * itself when it runs.
     */
    private Runnable tabSelector;

    public WrapTitleIndicator(Context context) {
        super(context);
        initDraw();
    }

    public WrapTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The container takes focus so D-pad navigation can reach it, and onFocusChange then hands
        // focus to the current tab.
        setFocusable(true);
        setOnFocusChangeListener(this);

        // 这里加载自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WrapTitleIndicator);
        underlineColor = typedArray.getColor(R.styleable.WrapTitleIndicator_stl_underlineColor, DEFAULT_UNDERLINE_COLOR);
        normalTextColor = typedArray.getColorStateList(R.styleable.WrapTitleIndicator_stl_textColor);
        normalTextSize = typedArray.getDimension(R.styleable.WrapTitleIndicator_stl_textSizeNormal, 0);
        // The selected size defaults to the normal size, so selection changes nothing visible
        // unless both are set; a size of 0 leaves the TextView's own size.
        selectedTextSize = typedArray.getDimension(R.styleable.WrapTitleIndicator_stl_textSizeSelected, normalTextSize);
        // Used as the stroke width in initDraw; the default of 10 is taken as raw pixels.
        underlineHeight = typedArray.getDimension(R.styleable.WrapTitleIndicator_stl_underlineHeight, DEFAULT_UNDERLINE_HEIGHT);
        tabLeftMargin = typedArray.getDimensionPixelSize(R.styleable.WrapTitleIndicator_stl_tabLeftMargin, 0);
        tabRightMargin = typedArray.getDimensionPixelOffset(R.styleable.WrapTitleIndicator_stl_tabRightMargin, 0);
        isConsiderViewPagerScroll = typedArray.getBoolean(R.styleable.WrapTitleIndicator_stl_isConsiderViewPagerScroll, true);

        //使用结束之后一定要回收资源
        typedArray.recycle();

        // The paint is built after the attributes are read because it copies the colour and the
        // height.
        initDraw();
    }

    /**
     * Receives the tab index on click, before that tab becomes selected.
     */
    public interface OnTitleClickListener {
        void onTitleClick(int position);
    }

    /**
     * Stroke paint for the underline path; the BUTT cap keeps the line ending exactly at the tab
     * edges instead of extending past them.
     */
    private void initDraw() {
        underlinePaint = new Paint();
        underlinePaint.setStyle(Paint.Style.STROKE);
        underlinePaint.setColor(underlineColor);
        underlinePaint.setStrokeWidth(underlineHeight);
        underlinePaint.setStrokeJoin(Paint.Join.BEVEL);
        underlinePaint.setStrokeCap(Paint.Cap.BUTT);
        underlinePaint.setAntiAlias(true);
    }

    protected void add(int position, String title, int icon, boolean hasTips) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        // Colour and size are applied only when set in XML; otherwise the TextView defaults stay.
        if (normalTextColor != null) {
            textView.setTextColor(normalTextColor);
        }
        if (normalTextSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        }
        textView.setText(title);
        textView.setId(TAB_ITEM_START_ID + nextIdOffset++);
        textView.setOnClickListener(this);
        textView.setFocusable(true);
        textView.setOnFocusChangeListener(this);

        // 设置左右margin
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = tabLeftMargin;
        layoutParams.rightMargin = tabRightMargin;
        textView.setLayoutParams(layoutParams);

        addView(textView);
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    /**
     * Counts child views rather than tabSize; the two agree once init has run.
     */
    public int getTabCount() {
        return getChildCount();
    }

    public synchronized void setCurrentTab(int item) {
        // Out-of-range requests, including any call while no tabs exist, are ignored.
        if (item < 0 || item >= getTabCount()) {
            return;
        }
        // getChildAt yields null when the previous index no longer exists, for example after init
        // rebuilt fewer tabs, hence the check.
        TextView old = (TextView) getChildAt(currentTab);
        if (old != null) {
            old.setSelected(false);
            setTabTextSize(old, false);
        }

        currentTab = item;
        TextView current = (TextView) getChildAt(currentTab);
        current.setSelected(true);
        setTabTextSize(current, true);

        // This drives the pager as well, so a tab click or focus also turns the page;
        // bindingViewPager must already be set here.
        bindingViewPager.setCurrentItem(currentTab);
        animateToTab(currentTab);
        invalidate();
    }


    /**
     * A size of 0 means unset and leaves the current size untouched.
     */
    private void setTabTextSize(TextView textView, boolean isSelected) {
        float textSize = isSelected ? selectedTextSize : normalTextSize;
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void init(int currentTab, ArrayList<TabInfo> dataList, ViewPager bindingViewPager) {
        // The row is rebuilt from scratch, and resetting nextIdOffset keeps the ids aligned with
        // the child indexes.
        removeAllViews();
        nextIdOffset = 0;
        // Detaches from the previous pager so that it no longer drives this indicator.
        if (this.bindingViewPager != null && pageChangeListener != null) {
            this.bindingViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.bindingViewPager = bindingViewPager;
        this.tabInfoList = dataList;
        tabSize = dataList.size();
        for (int i = 0; i < tabSize; i++) {
            add(i, getTitle(i), getIcon(i), hasTips(i));
        }
        // The initial selection is made before the new page listener is registered.
        setCurrentTab(currentTab);
        pageChangeListener = new MyOnPageChangeListener();
        bindingViewPager.addOnPageChangeListener(pageChangeListener);
        invalidate();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When the container itself gains focus, focus is passed to the current tab instead.
        if (v == this && hasFocus && getTabCount() > 0) {
            getChildAt(currentTab).requestFocus();
            return;
        }
        // A tab that gains focus becomes the selected tab, which also moves the pager.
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

    /**
     * Falls back to "title N" when the list has no entry at that position.
     */
    private String getTitle(int position) {
        String tabName = "title " + position;
        if (tabInfoList != null && tabInfoList.size() > position) {
            tabName = tabInfoList.get(position).getName();
        }
        return tabName;
    }

    private int getIcon(int position) {
        if (tabInfoList != null && tabInfoList.size() > position) {
            return tabInfoList.get(position).getIcon();
        }
        return 0;
    }

    private boolean hasTips(int position) {
        if (tabInfoList != null && tabInfoList.size() > position) {
            return tabInfoList.get(position).hasTips;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (tabSize == 0) {
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A centring task removed on detach is posted again on reattach so the scroll still
        // happens.
        if (tabSelector != null) {
            post(tabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a pending scroll so it does not run while the view is detached.
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }

    }

    private void animateToTab(final int position) {
        if (horizontalScrollView == null) {
            return;
        }
        if (position >= getChildCount()) {
            return;
        }
        // Any earlier pending task is dropped so only the newest target is scrolled to; the task
        // is posted to run later rather than immediately.
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
        tabSelector = new Runnable() {
            public void run() {
                View tabView = getChildAt(position);
                // Centres the tab on the screen width: with left 600, width 200 and a 1080 px
                // screen, 600 - (1080 - 200) / 2 = 160.
                int scrollPos = tabView.getLeft() - (XScreenUtil.getScreenWidth() - tabView.getWidth()) / 2;
                horizontalScrollView.smoothScrollTo(scrollPos, 0);
                tabSelector = null;
            }
        };
        post(tabSelector);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bindingViewPager != null) {
            // Recomputed on each draw so that pager size changes are picked up.
            viewPagerWidth = bindingViewPager.getWidth() + bindingViewPager.getPageMargin();
        }
        float offsetX;
        // 偏移距离
        if (tabSize != 0) {
            // Integer arithmetic: the distance from the current page's start, divided by the tab
            // count. With stride 1080, current tab 1, offset 1620 (half way to page 2) and 3 tabs,
            // (1620 - 1080) / 3 = 180, so the underline shifts 180 px right.
            offsetX = (viewPagerScrollOffset - currentTab * viewPagerWidth) / tabSize;
        } else {
            offsetX = viewPagerScrollOffset;
        }
        // Nothing is drawn before any tab exists.
        if (getChildAt(currentTab) == null) {
            return;
        }
        float startPosX = 0;
        // When false, the underline jumps between tabs instead of following the drag.
        if (isConsiderViewPagerScroll) {
            startPosX = getChildAt(currentTab).getLeft() + 0 + offsetX;
        } else {
            startPosX = getChildAt(currentTab).getLeft();
        }
        float endPosX = 0;
        if (isConsiderViewPagerScroll) {
            endPosX = getChildAt(currentTab).getRight() - 0 + offsetX;
        } else {
            endPosX = getChildAt(currentTab).getRight();
        }
        // The stroke is centred on the path, so lifting it by half its height keeps it inside the
        // bottom edge; the extra 1 moves it down by one pixel.
        float posY = this.getHeight() - underlineHeight / 2 + 1;// 添加1px的偏移
        // rewind clears the previous frame's line and keeps the path's storage.
        underlinePath.rewind();
        underlinePath.moveTo(startPosX, posY);
        underlinePath.lineTo(endPosX, posY);
        underlinePath.close();
        Log.i("WrapTitleIndicator", "onDraw: viewPagerWidth : " + viewPagerWidth);
        Log.i("WrapTitleIndicator", "onDraw: bindingViewPager.getWidth() : " + bindingViewPager.getWidth());
        Log.i("WrapTitleIndicator", "onDraw: bindingViewPager.getPageMargin() : " + bindingViewPager.getPageMargin());
        Log.i("WrapTitleIndicator", "onDraw: startPosX : " + startPosX + " endPosX : " + endPosX);
        canvas.drawPath(underlinePath, underlinePaint);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The offset is 0 until the pager first scrolls. This seeds it as currentTab pager widths
        // plus the page margin, so the underline is not drawn pulled back toward tab 0.
        if (viewPagerScrollOffset == 0 && currentTab != 0) {// 设置初始位置
            viewPagerScrollOffset = (bindingViewPager.getWidth() + bindingViewPager.getPageMargin()) * currentTab;
        }
    }

    /**
     * 返回onPageScrolled
     *
     * @param scrollPosition 滚动位置
     */
    public void onScrolled(int scrollPosition) {
        this.viewPagerScrollOffset = scrollPosition;
        invalidate();
    }

    /**
     * 切换Tab
     *
     * @param newSelectedPosition 从onPageSelected返回
     */
    public synchronized void onSwitched(int newSelectedPosition) {
        // An unchanged position returns early, so the same page is not re-selected and
        // re-scrolled.
        if (currentTab == newSelectedPosition) {
            return;
        }
        animateToTab(newSelectedPosition);
        setCurrentTab(newSelectedPosition);
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // The position comes from the view id assigned in add.
        int clickTabPosition = v.getId() - TAB_ITEM_START_ID;
        if (titleClickListener != null) {
            titleClickListener.onTitleClick(clickTabPosition);
        }
        setCurrentTab(clickTabPosition);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * 方便理解offset的单位，以下以item为单位 1item=viewPagerWidth = bindingViewPager.getWidth() + bindingViewPager.getPageMargin();
         * 1、getWidth() = 1个item
         * 2、positionOffsetPixels是像素，positionOffset为正常比率即0~1
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (bindingViewPager != null) {
                // Converts the callback to total pixels: with width 1080, margin 0, position 1 and
                // 540 offset pixels, 1080 * 1 + 540 = 1620.
                onScrolled((bindingViewPager.getWidth() + bindingViewPager.getPageMargin()) * position + positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            onSwitched(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Changes how the underline's ends and joins are drawn; it takes effect on the next draw.
     */
    public void setStroke(Paint.Join join, Paint.Cap cap) {
        if (underlinePaint != null) {
            underlinePaint.setStrokeJoin(join);
            underlinePaint.setStrokeCap(cap);
        }
    }

    public void setHorizontalScrollView(HorizontalScrollView horizontalScrollView) {
        this.horizontalScrollView = horizontalScrollView;
    }
}
