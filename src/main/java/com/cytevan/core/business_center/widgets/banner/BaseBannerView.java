/*
 * Banner widget: a FrameLayout holding a NoScrollViewPager, inflated from a 3D-effect or a normal
 * layout, with a FlowIndicator over its bottom edge. The pager's scroller is swapped by reflection
 * so page-turn time can be set. setPages takes a BaseBannerPagerAdapter, sets swiping and
 * transformers, attaches it, and turns virtual positions into data indexes for the indicator and
 * an outer listener. A Handler runnable advances a page every delayedTime ms while isAutoPlay
 * holds; start and pause control it, window attach and detach call them. setViewPagerWidthHeight
 * should precede setPages, and start does nothing before setPages.
 */
package com.cytevan.core.business_center.widgets.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;
import androidx.viewpager.widget.ViewPager;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widgets.FlowIndicator;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 描述：轮播基础组件
 */

public class BaseBannerView extends FrameLayout  {
    /**
     * Negative, so in 3D mode setPages makes neighbouring pages overlap by this many pixels; it is
     * resolved once when the class loads.
     */
    private static int DEFAULT_PAGE_MARGIN = -XResourcesUtil.getDimensionPixelSize(R.dimen.dp16);

    private BannerPageClickListener bannerPageClickListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private boolean isAutoPlay =true;
    /**
     * Virtual pager position, not a data index; the data index is currentItem % datas.size().
     */
    private int currentItem=0; //ViewPager当前滚动到的位置
    protected NoScrollViewPager viewPager;
    /**
     * Bound to the looper of the thread that builds the view; it runs mLoopRunnable.
     */
    private Handler handler = new Handler();
    private int animateDuration = 2000;
    /**
     * Set once a fade has started; onPageSelected calls startAnimate only while this is still
     * false.
     */
    private boolean startAnimate=false;


    /**
     * Auto-advance step: moves to the next virtual page and reposts itself every delayedTime ms,
     * so it keeps cycling until pause removes it. While isAutoPlay is false, e.g. during a drag,
     * it only reposts. Example: with 1500 pages, page 1498 goes to 1499, which equals count − 1,
     * so it jumps to 0 instead with a smooth scroll.
     */
    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if(isAutoPlay){
                currentItem = viewPager.getCurrentItem();
                currentItem++;
                if (currentItem == baseBannerPagerAdapter.getCount() - 1){
                    currentItem = 0;
                    viewPager.setCurrentItem(currentItem, true);
                    handler.postDelayed(this, delayedTime);
                }else{
                    viewPager.setCurrentItem(currentItem, true);
                    handler.postDelayed(this, delayedTime);
                }
            }else {
                handler.postDelayed(this, delayedTime);
            }
            // Starts fading the newly current page ahead of the next turn.
            startAnimate();
        }
    };
    /**
     * Milliseconds between automatic turns; also used for when the fade in startAnimate begins.
     */
    private int delayedTime = 4000;
    private boolean isOpen3DEffect =true;
    private boolean isCanLoop=true;
    private int pageMargin=DEFAULT_PAGE_MARGIN;
    private int marginIndicatorBottom;
    private int pointNormalColor;
    private int pointSeletedColor;
    protected boolean showIndicator;
    private FlowIndicator flowIndicator;
    /**
     * Taken from the adapter in setPages. The modulo steps in onPageSelected and startAnimate need
     * it non-empty, which setPages ensures before wiring them.
     */
    private List<?> datas;
    private BaseBannerPagerAdapter baseBannerPagerAdapter;
    /**
     * Stays false with the one-argument constructor, which skips readAttrs; readAttrs defaults it
     * to true.
     */
    private boolean alphaTransformer = false;
    protected float radius;
    protected boolean isNormalStroke;
    private boolean isRound;
    private int indicatorWidth;
    private int widths;
    private int heights;

    public BaseBannerView(@NonNull Context context) {
        super(context);
        // Layout preview skips inflation and attribute reading.
        if (isInEditMode())
            return;
        init();
    }

    public BaseBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode())
            return;
        // Attributes must be read before init, which picks the layout and applies margins from
        // them.
        readAttrs(context,attrs);
        init();
    }

    public BaseBannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode())
            return;
        readAttrs(context,attrs);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseBannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (isInEditMode())
            return;
        readAttrs(context,attrs);
        init();
    }

    /**
     * Builds a full-width, 10dp-high indicator pinned to the bottom and hidden until setPages
     * decides to show it. It is added after the pager, so it draws on top.
     */
    private void initFlowIndicator(){
        int height = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(-1, height, Gravity.BOTTOM);
        indicatorParams.bottomMargin=marginIndicatorBottom;
        flowIndicator = new FlowIndicator(getContext(),null);
        flowIndicator.setLayoutParams(indicatorParams);
        flowIndicator.setVisibility(View.GONE);
        flowIndicator.setIndicatorWidth(indicatorWidth);
        flowIndicator.setRound(isRound);
        flowIndicator.setPointNormalColor(pointNormalColor);
        flowIndicator.setRadius(XResourcesUtil.getDimension(R.dimen.dp1));
        flowIndicator.setPointSelectedColor(pointSeletedColor);
        flowIndicator.setSpace(XResourcesUtil.getDimension(R.dimen.dp1));
        flowIndicator.setNormalStroke(isNormalStroke);

        XLogUtil.log().i("initFlowIndicator");
        addView(flowIndicator);
    }
    /**
     * Inflates one of two layouts into this view. Both must contain a NoScrollViewPager with id
     * mzbanner_vp because of the cast below.
     */
    private void init() {
        View view;
        if (isOpen3DEffect) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.banner_effect_layout, this, true);
        }else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.banner_normal_layout, this, true);
        }

        viewPager = (NoScrollViewPager) view.findViewById(R.id.mzbanner_vp);
        // Keeps three pages on each side alive so neighbours can stay visible beside the current
        // page.
        viewPager.setOffscreenPageLimit(3);

        // Side margins apply only when both are non-zero; a one-sided margin is ignored.
        if(effectLeftMargin !=0 && effectRightMargin !=0){
            ((LayoutParams) viewPager.getLayoutParams()).leftMargin=effectLeftMargin;
            ((LayoutParams) viewPager.getLayoutParams()).rightMargin=effectRightMargin;
            viewPager.invalidate();
        }

        initViewPagerScroll();

        initFlowIndicator();

    }

    private ViewPagerScroller viewPagerScroller;
    /**
     * 通过反射来修改ViewPager的滑动时间参数
     */

    private void initViewPagerScroll() {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            viewPagerScroller = new ViewPagerScroller(viewPager.getContext(), (Interpolator) interpolator.get(null));
            mScroller.set(viewPager, viewPagerScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sizes this view from the values given to setViewPagerWidthHeight; if that was never called,
     * both are 0 pixels. It needs layout params to exist already.
     */
    private void initViewPagerWidthHeight() {

        getLayoutParams().width=widths;
        if(isOpen3DEffect() && (showIndicator && datas.size()>1)){
            getLayoutParams().height=heights;
        }else {
            getLayoutParams().height=heights;
        }
        invalidate();
    }


    private int effectLeftMargin;
    private int effectRightMargin;
    /**
     * Defaults when an attribute is absent: the 3D effect and looping keep their field values
     * (true), delay is 4000 ms, the indicator is hidden, and its bottom margin is 20dp. The alpha
     * transformer is on and round points are off. The TypedArray is recycled at the end and must
     * not be read afterwards.
     */
    private void readAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseBannerView);
        isOpen3DEffect = ta.getBoolean(R.styleable.BaseBannerView_show3DEffect, isOpen3DEffect);
        isCanLoop = ta.getBoolean(R.styleable.BaseBannerView_canLoop, isCanLoop);
        delayedTime = ta.getInteger(R.styleable.BaseBannerView_delayedTime, 4000);
        showIndicator = ta.getBoolean(R.styleable.BaseBannerView_showIndicator, false);
        effectLeftMargin = ta.getDimensionPixelOffset(R.styleable.BaseBannerView_effect_marginLeft, 0);
        effectRightMargin = ta.getDimensionPixelOffset(R.styleable.BaseBannerView_effect_marginRight, 0);
        marginIndicatorBottom = ta.getDimensionPixelOffset(R.styleable.BaseBannerView_marginIndicatorBottom, XDensityUtil.dp2px(20f));
        pointNormalColor = ta.getColor(R.styleable.BaseBannerView_pointNormalColor,0);
        pointSeletedColor = ta.getColor(R.styleable.BaseBannerView_pointSeletedColor,0xffffff07);

        radius = ta.getDimension(R.styleable.BaseBannerView_banner_radius,0);
        isNormalStroke = ta.getBoolean(R.styleable.BaseBannerView_normal_stroke,true);
        alphaTransformer = ta.getBoolean(R.styleable.BaseBannerView_alphaTransformer,true);
        isRound=ta.getBoolean(R.styleable.BaseBannerView_isRound,false);
        indicatorWidth = ta.getDimensionPixelOffset(R.styleable.BaseBannerView_indicator_width, 0);
        ta.recycle();
    }

    /**
     * Holds one outer listener, replacing any earlier one. onPageSelected passes it the data
     * index; the other callbacks pass pager values unchanged.
     */
    public void addPageChangeLisnter(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * Reports the custom duration even when the scroller is set to use the pager's own durations.
     */
    public int getDuration() {
        return viewPagerScroller.getScrollDuration();
    }

    public FlowIndicator getFlowIndicator() {
        return flowIndicator;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public boolean isCanLoop() {
        return isCanLoop;
    }

    boolean isOpen3DEffect() {
        return isOpen3DEffect;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts auto-advance from a cleared state each time the view is attached.
        pause();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop before detaching so the handler no longer advances a detached view.
        pause();
        super.onDetachedFromWindow();
    }

    /**
     * 暂停自动翻页
     */
    public void pause() {
        // A fade already started by startAnimate is not cancelled.
        isAutoPlay = false;
        handler.removeCallbacks(mLoopRunnable);
    }

    protected void setBannerPageClickListener(BannerPageClickListener pageClickListener) {
        bannerPageClickListener = pageClickListener;
    }

    /**
     * 设置是否可以无限轮播
     * @param canLoop 无限轮播
     */
    public void setCanLoop(boolean canLoop) {
        // Read by start; it does not change the adapter's own canLoop.
        isCanLoop = canLoop;
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    /**
     * 设置图片滚动的持续时间
     *
     * @param duration 翻页持续时间
     */
    public void setDuration(int duration) {
        // Takes effect from the next page turn and needs the reflection step in init to have
        // succeeded.
        viewPagerScroller.setDuration(duration);
    }

    public void setEffectMargin(int effectLeftMargin,int effectRightMargin) {
        this.effectLeftMargin =effectLeftMargin;
        this.effectRightMargin =effectRightMargin;
        // Same rule as init: both margins must be non-zero to apply.
        if(effectLeftMargin !=0 && effectRightMargin !=0){
            ((LayoutParams) viewPager.getLayoutParams()).leftMargin=effectLeftMargin;
            ((LayoutParams) viewPager.getLayoutParams()).rightMargin=effectRightMargin;
            viewPager.invalidate();
        }
    }

    public void setIndicatorMarginBottom(int marginBottom){
        XLogUtil.log().i("setMarginIndicatorBottom");
        LayoutParams params = (LayoutParams) flowIndicator.getLayoutParams();
        params.bottomMargin = marginBottom;
        flowIndicator.setLayoutParams(params);
        flowIndicator.invalidate();

    }

    public void setIndicatorPointColor(@ColorInt int seletedColor,@ColorInt int normalColor) {
        if(flowIndicator != null){
            flowIndicator.setPointSelectedColor(seletedColor);
            flowIndicator.setPointNormalColor(normalColor);
        }
    }

    /**
     * Used only by the next setPages call, and only in 3D mode.
     */
    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }


    /**
     * Returns early on a null adapter or an empty list, leaving the pager without this adapter.
     * With one item in normal mode, swiping is turned off.
     */
    protected void setPages(BaseBannerPagerAdapter adapter){
        if (adapter == null)
            return;
        datas = adapter.getDatas();
        if (datas.size() == 0)
            return;
        if (datas.size() == 1 && !isOpen3DEffect) {
            viewPager.setScrollble(false);
        } else {
            viewPager.setScrollble(true);
        }

        if(isOpen3DEffect){
            viewPager.setPageMargin(pageMargin);
            viewPager.setPageTransformer(false,new CustomTransformer());
        }

        // A pager holds one transformer, so when enabled this replaces CustomTransformer; true
        // reverses the drawing order so earlier pages draw on top.
        if(alphaTransformer){

            viewPager.setPageTransformer(true,new AlphaTransformer());
        }

        this.baseBannerPagerAdapter =adapter;
        // Attaches the adapter and moves the pager to its start page.
        baseBannerPagerAdapter.setUpViewViewPager(viewPager);

        this.baseBannerPagerAdapter.setPageClickListener(new BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                if (bannerPageClickListener != null) {
                    bannerPageClickListener.onPageClick(view,position);
                }
            }
        });

        // Replaces any listener set through setOnPageChangeListener and forwards to the outer one
        // from addPageChangeLisnter.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Filters out repeated selection of the same position.
            private int lastPosition = -1;

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag stops auto-advance, though the runnable keeps reposting without moving.
                // Settling turns it back on, so the loop resumes after each swipe.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {//拖动ViewPager
                    isAutoPlay = false;
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {//ViewPager滚向最终位置
                    isAutoPlay = true;
                }
                if (onPageChangeListener != null)
                    onPageChangeListener.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null)
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (lastPosition != position) {
                    currentItem = position;
                    lastPosition=position;
                    // Example: position 752 with 3 items gives index 2, which drives the indicator
                    // and the outer listener.
                    int realposition = currentItem % datas.size();
                    if(!startAnimate){
                        startAnimate();
                    }
                    if (flowIndicator != null)
                        flowIndicator.setSeletion(realposition);
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onPageSelected(realposition);
                    }
                }
            }
        });
        // The indicator shows only when enabled and there are at least two items.
        flowIndicator.setCount(datas.size());
        flowIndicator.setVisibility(showIndicator && datas.size()>1 ? VISIBLE : GONE);

        // Applies the size from setViewPagerWidthHeight, so that call must come first.
        initViewPagerWidthHeight();
    }

    public void setUseDefaultDuration(boolean useDefaultDuration) {
        viewPagerScroller.setUseDefaultDuration(useDefaultDuration);
    }

    /**
     * Doubles are truncated toward zero, and nothing is applied until the next setPages.
     */
    public void setViewPagerWidthHeight(double widths, double heights) {
        this.widths = (int)widths;
        this.heights = (int)heights;

    }
    public void showIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    /**
     * Auto-advance runs only when looping is allowed and there are at least two items; otherwise
     * the loop is stopped. Any queued run is removed, so the first turn comes delayedTime ms from
     * now.
     */
    public void start() {
        if(baseBannerPagerAdapter ==null)
            return;
        if(isCanLoop && baseBannerPagerAdapter.getDatas().size()>1){
            startAnimate();
            isAutoPlay =true;
            handler.removeCallbacks(mLoopRunnable);
            handler.postDelayed(mLoopRunnable,delayedTime);
            return;
        }
        isAutoPlay =false;
        handler.removeCallbacks(mLoopRunnable);
    }

    //让当前页面的图片延时淡出
    private void startAnimate(){
        // Maps the pager position to a data index and fades the page tagged with it, provided the
        // index is below the pager's child count. Example: delayedTime 4000 and animateDuration
        // 2000 give a start delay of 4000 − 2000 + 1500 = 3500 ms. The page is then fully
        // transparent 5500 ms after the call.
        int realposition = currentItem % datas.size();
        if (realposition < viewPager.getChildCount()) {
            final View view = viewPager.findViewWithTag(realposition);
            if (view != null) {
                startAnimate = true;

                Log.e("animateDuration2",""+realposition);
                view.animate().alpha(0).setDuration(animateDuration)
                        .setStartDelay(delayedTime - animateDuration+1500).start();
            }
        }
    }


    /**
     * 自定义ViewPager的滚动时间，是否在setUseDefaultDuration中进行开关控制
     */
    public static class ViewPagerScroller extends Scroller {
        /**
         * ViewPager切换页面时的自动滚动的时间
         */
        private int mDuration = 2000;
        /**
         * Only the five-argument startScroll reads this; the four-argument form always uses
         * mDuration.
         */
        private boolean mIsUseDefaultDuration = false;

        public ViewPagerScroller(Context context) {
            super(context);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator,
                                 boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        public int getScrollDuration() {
            return mDuration;
        }

        public boolean isUseDefaultDuration() {
            return mIsUseDefaultDuration;
        }

        public void setDuration(int duration) {
            mDuration = duration;
        }

        public void setUseDefaultDuration(boolean isUseDefaultDuration) {
            this.mIsUseDefaultDuration = isUseDefaultDuration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Forces the custom duration, 2000 ms unless setDuration changed it.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            //没有设置使用默认的滑动时间，那么使用自定义的时间
            super.startScroll(startX, startY, dx, dy, isUseDefaultDuration() ? duration
                    : mDuration);
        }
    }

    /**
     * Called with the data index, not the virtual pager position.
     */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
