package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XToastUtil;

/**
 * An expandable swipe refresh layout with RecyclerView.
 * @explain: 可自主判断，是否刷新头部、底部 公共组件。
 */
public class SwipeRefreshRecyclerView extends SwipeRefreshLayout{
    /**
     * Computed once when the class loads. Each instance copies it into limitDistance, so changing
     * it later only goes through setAutoLoadMoreLimitPosition.
     */
    private static final int AUTO_LOAD_MORE_LIMIT_HEIGHT = XScreenUtil.getScreenHeight();//Default is a Screen height

    private RecyclerView recyclerView;
    private OnRefreshDataListener refreshDataListener;
    private IsReadyRefreshListener readyRefreshListener;
    private boolean enableAutoRefreshFromEnd = true;
    private int limitDistance = AUTO_LOAD_MORE_LIMIT_HEIGHT;
    /**
     * This is set when an automatic end load starts and cleared only by setRefreshing(false).
     * While it is true, further end loads and pull-to-refresh from the start are both held back.
     */
    private boolean refreshingFromEnd = false;

    /**
     * When created in code, the only child is the layout's refresh indicator, so initView builds
     * the default RecyclerView right away.
     */
    public SwipeRefreshRecyclerView(Context context) {
        super(context);
        initView();
    }

    /**
     * The XML path defers initView to onFinishInflate, when the inflated children exist.
     */
    public SwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //判断是否需要自动加载底部信息
    private boolean autoLoadMore(RecyclerView recyclerView){
        //Avoiding multiple refresh from end
        if(refreshingFromEnd) return false;

        //Auto refresh switch, default is opening!
        if(!enableAutoRefreshFromEnd) return false;

        //Controlling is ready to refresh from end or not
        if(readyRefreshListener != null) {
            if(!readyRefreshListener.isReadyRefreshFromEnd()) return false;
        }

        //Skip when there are too few items or no visible children
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int itemCount = layoutManager.getItemCount();
        int visibleCount = layoutManager.getChildCount();
        // Lists with fewer than 24 items never trigger an end load.
        if(itemCount < 24)return false;
        if(visibleCount == 0) return false;

        // This fires once the unscrolled content below the viewport is within limitDistance. For
        // example, offset 3000 + extent 1800 + limit 1920 = 6720, which is at least a range of
        // 6500, so it loads.
        return ((recyclerView.computeVerticalScrollOffset() + recyclerView.computeVerticalScrollExtent()) + limitDistance)
                >= recyclerView.computeVerticalScrollRange();
    }

    private void initView() {
        if (isInEditMode()) return;
        //only the refresh indicator is present: create a default RecyclerView
        if (getChildCount() == 1) {
            recyclerView = generateDefaultRecyclerView();
            addView(recyclerView);
        } else {
            // With XML children, one of them must carry the id android.R.id.list; otherwise
            // inflation fails with this exception.
            RecyclerView existRecyclerView = findViewById(android.R.id.list);
            if (existRecyclerView == null) throw new IllegalArgumentException("SwipeRefreshRecyclerView 必须包含一个ID：android.R.id.list 的RecyclerView！");
            recyclerView= existRecyclerView;
        }

        setColorSchemeColors(getResources().getIntArray(R.array.swipe_color));

        //设置下拉刷新触发事件
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshDataListener != null) refreshDataListener.onRefreshFromStart();
            }
        });

        //滑动到底部，自动加载。
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getAdapter() == null)return;//没有适配器时不加载更多

                if (refreshDataListener == null) return;
                if (autoLoadMore(recyclerView)) {
                    // The flag is set before the callback, so scroll events during the load cannot
                    // fire it again. The caller must call setRefreshing(false) to allow the next
                    // end load.
                    refreshingFromEnd = true;
                    refreshDataListener.onRefreshFromEnd();
                }
            }
        });

        //刷新判断，这里对上拉加载更多进图进行了处理！
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            // Returning true tells SwipeRefreshLayout the child can still scroll up, which blocks
            // the pull gesture. It is blocked when the listener refuses, or while an end load
            // runs.
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {

                if (readyRefreshListener != null) {
                    if(!readyRefreshListener.isReadyRefreshFromStart()) return true;
                }

                return refreshingFromEnd;
            }
        });
    }

    //设置默认的RecyclerView
    protected RecyclerView generateDefaultRecyclerView() {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setClipChildren(false);
        recyclerView.setId(android.R.id.list);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return recyclerView;
    }

    /**
     * 设置适配器
     * @param adapter 必须使用方法：getAdapter() 判断返回adapter 是否为空！
     */
    public void setAdapter(RecyclerView.Adapter adapter){
        // recyclerView stays null in edit mode, and until initView has run for XML instances.
        // Calls made then are ignored.
        if (recyclerView == null) return;
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取适配器
     */
    public <T extends RecyclerView.Adapter> T getAdapter(){
        if (recyclerView == null) return null;
        if (recyclerView.getAdapter() == null) return null;
        // The cast is unchecked. If T does not match the real adapter type, a ClassCastException
        // surfaces at the caller.
        return (T) recyclerView.getAdapter();
    }

    /**
     * 是否开启自动刷新，加载底部信息。默认开启。
     * 开启本功能的前提必须 调用 setOnRefreshDataListener() 方法，绑定OnRefreshDataListener 监听
     */
    public void setEnableAutoRefreshFromEnd(boolean enableAutoRefreshFromEnd) {
        this.enableAutoRefreshFromEnd = enableAutoRefreshFromEnd;
    }

    /**
     * 设置自动加载底部信息的位置。
     * 默认为一屏高度。
     * @param limitDistance 开始加载底部信息之前的距离。
     *                      默认为一屏幕的高度。可根据自己的需求设置这个参数。
     *                      例如：当限制距离为两屏的高度的时候，范围就为：两屏的高度。大于滚动高度的两屏的时候，开始加载底部信息！
     */
    public void setAutoLoadMoreLimitPosition(int limitDistance) {
       this.limitDistance = limitDistance;
    }

    /**
     * 刷新列表数据
     */
    public void notifyDataSetChanged(){
        if (recyclerView == null || recyclerView.getAdapter() == null) return;
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * 获取底层RecyclerView。
     */
    public RecyclerView getRecyclerView(){
        return recyclerView;
    }

    /**
     * 设置RecyclerView的LayoutManager
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager){
        if (recyclerView == null) return;
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    //获取底部是否自动加载的状态 默认是true
    public boolean getEnableAutoRefreshFromEnd(){
        return enableAutoRefreshFromEnd;
    }

    //set the data refresh listener
    public void setOnRefreshDataListener(OnRefreshDataListener refreshDataListener){
        this.refreshDataListener = refreshDataListener;
    }

    /**
     * The refresh data listener from start or end.
     */
    public interface OnRefreshDataListener{
        /**
         * The method is called when the swipe to refresh layout refresh data from start.
         */
        void onRefreshFromStart();
        /**
         * The method is called when the swipe to refresh layout refresh data from end.
         */
        void onRefreshFromEnd();
    }
    /**
     * Judge the state of reading refresh from start or end
     */
    public interface IsReadyRefreshListener{
        /**
         * The method is called when the swipe to refresh layout refresh data from start，if the returns is false，it will block refreshing at start
         */
        boolean isReadyRefreshFromStart();
        /**
         * The method is called when the swipe to refresh layout refresh data from end，if the returns is false，it will block refreshing from end
         */
        boolean isReadyRefreshFromEnd();
    }

    //设置判断刷新的接口
    public void setIsReadyRefreshListener(IsReadyRefreshListener isReadyRefreshListener){
        this.readyRefreshListener = isReadyRefreshListener;
    }

    //如果是从底部加载的层，可能会导致下拉刷新的操作无效。需要手动控制！
    @Override
    public void setRefreshing(boolean refreshing) {
        // A start refresh requested during an end load is refused with a toast. Turning refreshing
        // off also ends the end-load state.
        if(refreshing){
            if(refreshingFromEnd){
                XToastUtil.showToast("请稍后，正在加载更多...");
                return;
            }
        }else{
            refreshingFromEnd = false;
        }

        //set the from start's refreshing
        super.setRefreshing(refreshing);
    }

    /**
     * This overload never clears refreshingFromEnd. With notify set, onRefreshFromStart runs
     * whenever the spinner was not already showing and refreshing is true.
     */
    public void setRefreshing(boolean refreshing, boolean notify) {
        if(!refreshing){
            super.setRefreshing(false);
        }
        if (isRefreshing()) return;
        super.setRefreshing(refreshing);

        if(notify && refreshing){
            if(refreshDataListener != null) refreshDataListener.onRefreshFromStart();
        }
    }
}
