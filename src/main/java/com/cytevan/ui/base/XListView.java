/*
 * Adds pull-down refresh and pull-up load-more to a multi-column list. onTouchEvent divides each
 * move's raw Y change by DRAG_RATIO. It feeds the result to the header's visible height when the
 * first row shows, or to the footer's bottom margin when the last row shows. On release, it calls
 * onRefresh or onLoadMore once past a threshold and starts the Scroller; computeScroll applies the
 * animated value to the part chosen by scrollTarget. This view is also its own PLA_AbsListView.c
 * callback: it pauses ImageLoader, caches totalItemCount and forwards to scrollListener. With more
 * than one column, the caller's adapter is wrapped in XListViewColumnAdapter.
 */
package com.cytevan.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AbsListView;

/**
 * @说明：该类处理listview下拉刷新，下拉加载相关的事件。
 */
public class XListView extends MultiColumnListView implements PLA_AbsListView.c {

    /**
     *@说明：提供用户自定义监听接口。包括滚动监听，以及刷新加载监听，该监听可选。
     */
    public interface OnXScrollListener extends PLA_AbsListView.c {
        public void onListViewScrolled(View view);//listview自定义滚动监听
    }

    /**
     *@说明：刷新加载回调接口 
    */
    public interface XListViewListener {
        public void onRefresh();//下拉刷新回调
        public void onLoadMore();//上啦加载回调
    }

    /**
     * Example: a 90 px finger drag changes the header height or footer margin by 50 px.
     */
    private static final float DRAG_RATIO = 1.8f;//拖动距离与视图高度变化的比例
    private static final int SCROLL_DURATION = 400;//滚动时间时长 400ms
    private static final int SCROLL_DURATION_SLOW = 600;//滚动时间时长 600ms
    private static final int SCROLL_HEADER = 0;//header滚动标记为0
    private static final int SCROLL_FOOTER = 1;//footer滚动标记为1
    /**
     * A footer margin above this arms loading; at DRAG_RATIO, that takes more than 90 px of upward
     * drag.
     */
    private static final int FOOTER_TRIGGER_HEIGHT = 50;//上啦加载触发底部高度为50

    /**
     * -1 means no previous point. It is reset on every action other than down and move, so the
     * first move of a gesture without a down event measures a delta of 0.
     */
    private float lastRawY = -1;//最后一次listview滚动时y坐标值
    private boolean pullLoadEnabled;
    private boolean pullRefreshEnabled = true;//默认开启下拉刷新功能
    private boolean refreshing = false;
    private boolean footerLoading;
    private boolean footerAdded = false;//避免多次添加底部刷新空间
    /**
     * True while pull-load is on but the footer is still hidden. The first move with a last
     * visible position above 3 shows the footer and clears this flag.
     */
    private boolean footerExpanded = false;//double 标记来控制 footVie w 显示隐藏(注意内容关联)
    private boolean headerDragEnabled = true;

    /**
     * Header height that arms a refresh and where a running refresh rests; nothing in this class
     * assigns it, and it starts at 0.
     */
    int refreshOffset;//下拉刷新回调触发偏移量
    private int scrollTarget;//用来标记是底部滚动还是顶部滚动，0标记为顶部滚动，1标记为底部滚动

    private Scroller scroller;//定义滚动对象
    private XListViewHeader headerView;//刷新头部视图句柄
    private TextView headerTimeView;
    private XListViewFooter footerView;//底部刷新视图句柄
    private PLA_AbsListView.c scrollListener;
    private XListViewListener listener;//刷新加载回调接口句柄
    RelativeLayout headerContentLayout;//头部刷新布局
    /**
     * Cached from the latest scroll callback. The touch handler compares getLastVisiblePosition() with
     * totalItemCount - 1.
     */
    public int totalItemCount;//listview 行数
    private int columnCount = 1;//每行显示的列数
    /**
     * Kept unwrapped, so setColumnCount can rewrap it and getItemAtPosition can index it directly.
     */
    private ListAdapter itemAdapter;//调用者设置的数据适配器

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化视图
     * @param context 上下文句柄
     */
    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Passes this view to the superclass as its PLA_AbsListView.c callback; the two a(...)
        // overrides below implement it.
        super.a(this);
        headerView = new XListViewHeader(context);
        headerContentLayout = (RelativeLayout) headerView.findViewById(com.cytevan.activity.R.id.xlistview_header_content);
        headerTimeView = (TextView) headerView
                .findViewById(com.cytevan.activity.R.id.xlistview_header_time);
        // Added before any adapter, so the header is row 0, and getFirstVisiblePosition() == 0 in
        // onTouchEvent means it is on screen.
        addHeaderView(headerView);
        // Created here, but added to the list only on the first setAdapter.
        footerView = new XListViewFooter(context);
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new XListViewHeightListener(this));
    }

    /**
     * 设置数据适配器
     * @param adapter
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Guards against adding the footer twice, since setColumnCount calls setAdapter again with
        // the same adapter.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        itemAdapter = adapter;
        // Example: count 2 with a 10-item adapter passes a wrapper to the list; count 1 or a null
        // adapter passes the adapter as given.
        super.setAdapter(adapter == null || columnCount == 1 ? adapter : new XListViewColumnAdapter(this, adapter, columnCount));
    }

    /**
     * Lays the items out in rows of this many columns (1: one item a row, 2: the photo grids, 4:
     * the medals); it applies to the adapter set now and to the next one.
     */
    public void setColumnCount(int count) {
        // A count of 0 or below becomes 1.
        columnCount = Math.max(1, count);
        if (itemAdapter != null) {
            setAdapter(itemAdapter);
        }
    }

    /** In columns, a position (after the headers) is the caller's item, not its row. */
    @Override
    public Object getItemAtPosition(int position) {
        if (itemAdapter != null && columnCount > 1) {
            // Example: one header and position 3 give item 2 of the caller's adapter; positions in
            // the header or past the end give null.
            int index = position - getHeaderViewsCount();
            return index >= 0 && index < itemAdapter.getCount() ? itemAdapter.getItem(index) : null;
        }
        return super.getItemAtPosition(position);
    }

    /**
     * 设置是否允许下拉刷新
     * @param enabled
     */
    public void setPullRefreshEnabled(boolean enabled){
        pullRefreshEnabled = enabled;
        if (!pullRefreshEnabled) {
            // INVISIBLE keeps the header's space. Dragging still changes its height while
            // headerDragEnabled is true, but no READY state is set.
            headerContentLayout.setVisibility(View.INVISIBLE);//隐藏头部刷新视图
        } else {
            headerContentLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * @说明：是否允许头部视图滚动
     * @param enabled true 允许    false 不允许
     */
    public void setHeaderDragEnabled(boolean enabled){
        headerDragEnabled = enabled;
    }

    /**开启上啦加载功能
     * @param enabled<code>true</code>开启 <code>false</code>关闭
     */
    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
        if (!pullLoadEnabled) { //用于隐藏底部刷新视图
            footerView.hide();
            footerView.setOnClickListener(null);
            footerExpanded=false;
        }
        else{
            // Enabling resets loading but keeps the footer hidden until onTouchEvent shows it
            // through footerExpanded.
            footerLoading = false;
            footerExpanded=true;
            footerView.hide();
            footerView.setState(XListViewFooter.STATE_NORMAL);
            footerView.setOnClickListener(new ListRetryClickListener(this));
        }
    }

    /**
     * 停止下拉刷新
     */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            // With refreshing now false, resetHeaderHeight animates the header to 0.
            resetHeaderHeight();
        }
    }

    /*判断是否正在刷新*/
    public Boolean isRefreshing(){
        return refreshing;
    }

    /*设置是否正在刷新*/
    public void setRefreshing(Boolean isRefresh){
        // Only the flag changes; the header's state and height are left alone.
        refreshing = isRefresh;
    }

    /**
     * @Title: stopLoadMore
     * @说明：停止上啦加载
     */
    public void stopLoadMore() {
        if (footerLoading) {
            footerLoading = false;
            // Only the footer's state is reset; its margin is animated back on release in
            // onTouchEvent.
            footerView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * @param s 要设置的下拉刷新时间文本提示
     * @Title: setHeaderTime
     * @说明：设置下拉刷新最后一次时间
     */
    public void setHeaderTime(String s) {
        headerTimeView.setText(s);

    }


    /**调用发生在监听中 - 如果代理监听存在 - 滚动时
     * @Title: invokeScrollListener
     * @return:void
     */
    private void invokeScrollListener() {
        if (scrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) scrollListener).onListViewScrolled(this);
        }
    }

    /**刷新头部视图高度
     * @Title: updateHeaderHeight
     * @param: delta 滑动差距
     * @return:void
     */
    private void updateHeaderHeight(float delta) {
        if (headerDragEnabled) {
            // The header clamps heights below 0 to 0, so an upward drag stops at fully closed.
            headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
            if (pullRefreshEnabled && !refreshing) { // 开启下拉刷新功能
                // Only the shown state follows the threshold; the refresh itself starts on release
                // in onTouchEvent.
                if (headerView.getVisibleHeight() > refreshOffset) {
                    headerView.setState(XListViewHeader.STATE_READY);
                } else {
                    headerView.setState(XListViewHeader.STATE_NORMAL);
                }
            }
            // Keeps the list at its top while the header grows or shrinks.
            setSelection(0);
        }
    }

    /**
     * 回滚头部视图高度：正在刷新时回滚到刷新偏移量，否则回滚到0
     * @Title: resetHeaderHeight
     * @return:void
     */
    private void resetHeaderHeight() {
        int height = headerView.getVisibleHeight();
        if (height == 0) // not visible.
            return;
        // refreshing and header isn't shown fully. do nothing.
        if (refreshing && height <= refreshOffset) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (refreshing && height > refreshOffset) {
            finalHeight = refreshOffset;
        }
        // Example: when refreshing with height 150 and offset 100, the header animates from 150 to
        // 100 in 400 ms; when not refreshing, height 80 closes to 0 in 600 ms.
        scrollTarget = SCROLL_HEADER;
        if (finalHeight == 0){
            scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION_SLOW);
        }
        else{
            scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        }
        // trigger computeScroll
        headerView.invalidate();
    }

    /**
     * 更新底部布局高度
     * @param delta 更新距离
     */
    private void updateFooterHeight(float delta) {
        // A positive delta grows the margin; setBottomMargin ignores a result below 0, so the
        // margin stays at its last value.
        int height = footerView.getBottomMargin() + (int) delta;
        if (pullLoadEnabled && !footerLoading) {
            if (height > FOOTER_TRIGGER_HEIGHT) { // 超过触发高度后状态设置为准备
                footerView.setState(XListViewFooter.STATE_READY);
            } else {
                footerView.setState(XListViewFooter.STATE_NORMAL);
            }
        }
        footerView.setBottomMargin(height);
    }

    /**重置底部视图高度
     * @Title: resetFooterHeight
     * @return:void
     */
    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        // Only a positive margin animates back to 0; computeScroll applies it to the footer
        // because scrollTarget is set here.
        if (bottomMargin > 0) {
            scrollTarget = SCROLL_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * @Title: startLoadMore
     * @说明：上啦加载更多
     */
    final void startLoadMore() {
        // Setting footerLoading first keeps later releases from calling onLoadMore again until
        // stopLoadMore.
        footerLoading = true;
        footerView.setState(XListViewFooter.STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**触摸滚动事件
     * @Title: onTouchEvent
     * @return:boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pull handling runs only when getAdapter() is non-null. Otherwise events go straight to the
        // superclass.
        if (getAdapter() != null) {
            if (lastRawY == -1){
                lastRawY = ev.getRawY();
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Runs once: footerExpanded is true on entry, so the toggle sets it to false
                    // after the footer is shown.
                    if(footerExpanded && getLastVisiblePosition() > 3){
                        footerView.show();
                        footerExpanded = footerExpanded ? false : true;
                    }
                    // Positive when the finger moves down the screen.
                    final float deltaY = ev.getRawY() - lastRawY;
                    lastRawY = ev.getRawY();
                    // The header takes priority when getFirstVisiblePosition() is 0; the footer branch runs only
                    // otherwise. A 36 px downward drag at the top grows the header by 20 px.
                    if (getFirstVisiblePosition() == 0
                            &&(headerView.getVisibleHeight() > 0 || deltaY > 0)) {
                        updateHeaderHeight(deltaY / DRAG_RATIO);
                        invokeScrollListener();//自定义滚动监听
                    } else if (getLastVisiblePosition() == totalItemCount - 1
                            && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                        // Negated so that an upward drag grows the footer margin.
                        updateFooterHeight(-deltaY / DRAG_RATIO);
                    }
                    break;
                // Every action other than down and move, including up and cancel, ends the pull.
                default:
                    lastRawY = -1;
                    if (getFirstVisiblePosition() == 0) {
                        // Example: with offset 100 and a header of 130, a refresh starts, then
                        // resetHeaderHeight settles the header at 100.
                        if (pullRefreshEnabled && !refreshing
                                && headerView.getVisibleHeight() > refreshOffset) {
                            refreshing = true;
                            headerView.setState(XListViewHeader.STATE_REFRESHING);
                            if (listener != null) {
                                listener.onRefresh();
                            }
                        }
                        resetHeaderHeight();
                    }
                    if (getLastVisiblePosition() == totalItemCount - 1) {
                        if (pullLoadEnabled
                                && footerView.getBottomMargin() > FOOTER_TRIGGER_HEIGHT
                                && !footerLoading) {
                            startLoadMore();
                        }
                        resetFooterHeight();
                    }
                    break;
            }
        }

        // Every event still reaches the superclass, so normal list scrolling continues during a
        // pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame writes the Scroller's current value into the target chosen by scrollTarget;
        // postInvalidate asks for another frame until the animation ends.
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == SCROLL_HEADER) {
                headerView.setVisibleHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            invokeScrollListener();//自定义监听
        }
        super.computeScroll();
    }

    /**
     * 设置listview监听
     * @param listener 监听接口
     */
    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(PLA_AbsListView view, int scrollState) {
        // Image loading pauses during a touch scroll and resumes only when idle; any other state
        // leaves ImageLoader as it is.
        if (scrollState == 1) { //触屏滚动
            ImageLoader.getInstance().pause();
        }else if(scrollState == 0){  //没有滚动
            ImageLoader.getInstance().resume();
        }
        if (scrollListener != null) {
            scrollListener.a(view, scrollState);
        }
    }

    @Override
    public void a(PLA_AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Cached before forwarding, for the last-row checks in onTouchEvent.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.a(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

}
