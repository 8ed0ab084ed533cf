/*
 * Builds a mixed resource list of ad sections, goods cards, a goods head and a category tab strip,
 * taking each row's view type from the bean's type() and creating holders either directly or
 * through an AdListTypeFactory. Tracking values from setEventParam are pushed into every
 * BaseAdViewHolder before it binds, and section rows carrying a report_param log a view event on
 * each bind. Holders implementing IActivityLifecycle are collected while attached to the window,
 * so the adapter's onPause and onResume reach exactly those attached holders.
 */
package com.cytevan.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widgets.titleindicator.WrapTitleIndicator;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.BaseAdViewHolder;
import com.cytevan.mall.adapter.viewholder.SubRecommendGoodsHeadViewHolder;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.factory.AdListTypeFactory;
import com.cytevan.mall.interfaces.IActivityLifecycle;
import com.cytevan.mall.view.adapter.viewholder.NormalGoodsCardViewHolder;
import com.cytevan.mall.view.adapter.viewholder.SubCategoryIndicatorViewHolder;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class ResourceAdapter extends BaseRecyclerAdapter<BaseAdapterBean> implements IActivityLifecycle {

    /**
     * These three built-in view types use layout resource ids as their values, so a bean's type()
     * must equal one of these ids for the matching holder to be built here.
     */
    public static int TYPE_GOODS_HEAD = R.layout.item_resource_goods_head;
    public static int TYPE_GOODS_CARD = R.layout.layout_normal_goods_item;
    public static int TYPE_M_GOODS_TAB = R.layout.layout_sub_category_resource_tab;

    /**
     * Holds only holders currently attached to the window; every access synchronizes on the list
     * itself.
     */
    private List<IActivityLifecycle> activityLifecycleList = new ArrayList<>();

    /**
     * The tracking fields start empty and stay so until setEventParam is called; they are read on
     * each bind.
     */
    protected String pageName = "";

    private String action = "";

    private String pageParam = "";

    private String viewAction = "";

    private AdListTypeFactory adListTypeFactory = new AdListTypeFactory();

    private WrapTitleIndicator.OnTitleClickListener onTitleClickListener;

    public ResourceAdapter(Context context, List<BaseAdapterBean> list) {
        super(context, list, R.layout.item_undefined);
    }


    public WrapTitleIndicator.OnTitleClickListener getOnTitleClickListener() {
        return onTitleClickListener;
    }

    public void setOnTitleClickListener(WrapTitleIndicator.OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    public ResourceAdapter(Context context, List<BaseAdapterBean> list, WrapTitleIndicator.OnTitleClickListener onTitleClickListener) {
        super(context, list, R.layout.item_undefined);
        this.onTitleClickListener = onTitleClickListener;
    }

    @Override
    public void convert(View view, BaseAdapterBean item, int position) {

    }

    @Override
    public int getItemSubViewType(int position) {
        return getItem(position).type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        BaseAdViewHolder holder;
        // Goods cards are the only built-in type not passed to handleLayoutIfStaggeredGridLayout;
        // tabs, the head and factory rows all are.
        if (viewType == TYPE_GOODS_CARD) {
            holder = NormalGoodsCardViewHolder.create(parent);
        } else if (viewType == TYPE_M_GOODS_TAB) {
            holder = SubCategoryIndicatorViewHolder.create(parent,onTitleClickListener);
            handleLayoutIfStaggeredGridLayout(holder);
        } else if (viewType == TYPE_GOODS_HEAD) {
            holder = SubRecommendGoodsHeadViewHolder.onCreateViewHolder(parent);
            handleLayoutIfStaggeredGridLayout(holder);
        } else {
            // Any other type goes to the factory, which may return null; a null holder skips the
            // layout handling and is returned as is.
            holder = adListTypeFactory.onCreateViewHolder(parent, viewType);
            if (holder != null) {
                handleLayoutIfStaggeredGridLayout(holder);
            }
        }

        return holder;
    }

    @Override
    public void onBindSubViewHolder(RecyclerView.ViewHolder holder, BaseAdapterBean item, int position) {
        if (holder instanceof BaseAdViewHolder) {
            BaseAdViewHolder baseAdViewHolder = (BaseAdViewHolder) holder;
            // Event parameters are set before onBindViewHolder so the holder already has them
            // while it binds.
            baseAdViewHolder.setEventParam(pageName, action, pageParam);
            baseAdViewHolder.onBindViewHolder(item);
            // The view event is sent on every bind of a section row, so a row scrolled back into
            // view and rebound reports again.
            if (item instanceof BaseAdSectionBean) {
                String reportParam = ((BaseAdSectionBean) item).adGroup.report_param;
                if (XTextUtil.isNotEmpty(reportParam)) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName)
                            .pageParam(pageParam)
                            .action(viewAction)
                            .actionParam("report_param", reportParam)
                            .build());
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Detaching drops the holder from the lifecycle list, so later onPause and onResume calls
        // no longer reach rows that are off screen.
        if (holder instanceof IActivityLifecycle) {
            handelViewWithActivityLifecycle((IActivityLifecycle) holder, false);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof IActivityLifecycle) {
            handelViewWithActivityLifecycle((IActivityLifecycle) holder, true);
        }
    }


    private void handelViewWithActivityLifecycle(IActivityLifecycle activityLifecycle, boolean isAttached) {
        synchronized (activityLifecycleList) {
            // Removal happens only on detach and addition only on attach, and the contains()
            // checks keep the list free of duplicates when the same holder is attached twice.
            if (activityLifecycleList.contains(activityLifecycle) && !isAttached) {
                activityLifecycleList.remove(activityLifecycle);
            }
            if (!activityLifecycleList.contains(activityLifecycle) && isAttached) {
                activityLifecycleList.add(activityLifecycle);
            }
        }
    }

    /**
     * Parameters arrive as pageName, action, viewAction, pageParam, an order that differs from the
     * assignments below; viewAction feeds only the report_param event.
     */
    public void setEventParam(String pageName, String action, String viewAction, String pageParam) {
        this.pageName = pageName;
        this.pageParam = pageParam;
        this.action = action;
        this.viewAction = viewAction;
    }

    @Override
    public void onPause() {
        handelActivityLifecycle(true);
    }

    @Override
    public void onResume() {
        handelActivityLifecycle(false);
    }

    private void handelActivityLifecycle(boolean isPause) {
        synchronized (activityLifecycleList) {
            // Forwarding runs under the same lock as attach and detach, so another thread cannot
            // change the list while callbacks are delivered.
            for (IActivityLifecycle activityLifecycle : activityLifecycleList) {
                if (isPause) {
                    activityLifecycle.onPause();
                } else {
                    activityLifecycle.onResume();
                }
            }
        }
    }
}
