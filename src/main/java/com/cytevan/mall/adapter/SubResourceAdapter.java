/*
 * Adapter for a resource page that mixes goods rows, a footer and ad sections whose holders come
 * from AdListTypeFactory. It forwards the host's pause and resume to every attached row holder
 * that implements IActivityLifecycle. Those holders are kept in a registry filled on attach and
 * emptied on detach. An ad section logs an exposure event when its row is attached while the page
 * is visible. Ad holders are also given the page name and click action through setEventParam.
 * Goods rows notify an optional OnEvent on tap and then navigate.
 */
package com.cytevan.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.RouteUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.BaseAdViewHolder;
import com.cytevan.mall.adapter.viewholder.RecommendGoodsFootViewHolder;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.factory.AdListTypeFactory;
import com.cytevan.mall.interfaces.IActivityLifecycle;
import com.cytevan.mall.model.view.NormalGoodsBean;
import com.cytevan.mall.view.adapter.viewholder.NormalGoodsItemViewHolder;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubResourceAdapter extends BaseRecyclerAdapter<BaseAdapterBean>
        implements IActivityLifecycle {

    /** 类型:商品 */
    public static int TYPE_GOODS = R.layout.layout_normal_goods_item;

    // 底部
    public static int TYPE_GOODS_FOOT = R.layout.item_recommend_goods_foot;
    /**
     * Optional; when it is null, a goods tap only navigates.
     */
    private OnEvent onEvent;
    /**
     * Attached holders that implement IActivityLifecycle, without duplicates. Every read and
     * change happens inside a synchronized block on this list.
     */
    private List<IActivityLifecycle> activityLifecycleList = new ArrayList<>();

    /**
     * False between onPause and onResume. While false, exposure events are suppressed and newly
     * attached holders are paused.
     */
    boolean isVisible = true;


    /**
     * Builds holders for every view type other than goods and footer.
     */
    private AdListTypeFactory typeFactory = new AdListTypeFactory();

    /**
     * 埋点 界面名称 eg:商城首页
     */
    private String pageName;

    /**
     * 埋点 曝光页面
     */
    private String viewAction;

    /**
     * 埋点 点击动作
     */
    private String adClickAction;

    /**
     * pageName must be non-null, since equals is called on it. Only 商城首页 and 首页-商城tab set the
     * event actions; any other page leaves viewAction and adClickAction null.
     */
    public SubResourceAdapter(Context context, List<BaseAdapterBean> data,String pageName) {
        super(context, data, R.layout.item_undefined);

        this.pageName = pageName;

        if(pageName.equals("商城首页")){
            viewAction = "浏览商城首页组件";
            adClickAction = "点击商城首页组件";
        }

        if(pageName.equals("首页-商城tab")){
            viewAction = "浏览首页商城tab页组件";
            adClickAction = "点击首页商城tab页组件";
        }

    }


    /**
     * Calls onPause when pause is true and onResume otherwise, on each registered holder. It holds
     * the same lock that add and remove take.
     */
    private void handelActivityLifecycle(boolean pause) {
        synchronized (activityLifecycleList) {
            Iterator<IActivityLifecycle> iterator = activityLifecycleList.iterator();
            while (iterator.hasNext()) {
                IActivityLifecycle activityLifecycle = iterator.next();
                if (pause) {
                    activityLifecycle.onPause();
                } else {
                    activityLifecycle.onResume();
                }
            }
        }
    }

    /**
     * Adds the holder when isAdd is true and removes it otherwise. The contains checks turn a
     * repeated add or remove of the same holder into a no-op.
     */
    private void handelViewWithActivityLifecycle(IActivityLifecycle activityLifecycle, boolean isAdd) {
        synchronized (activityLifecycleList) {
            if (activityLifecycleList.contains(activityLifecycle) && !isAdd) {
                activityLifecycleList.remove(activityLifecycle);
            }

            if (!activityLifecycleList.contains(activityLifecycle) && isAdd) {
                activityLifecycleList.add(activityLifecycle);
            }
        }

    }

    @Override
    public int getItemSubViewType(int position) {
        return getItem(position).type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        RecyclerArrayAdapter.MyHolder myHolder = null;

        if (viewType == TYPE_GOODS) {
            myHolder = NormalGoodsItemViewHolder.create(parent);
        } else if (viewType == TYPE_GOODS_FOOT) {
            myHolder = RecommendGoodsFootViewHolder.onCreateViewHolder(parent);
            handleLayoutIfStaggeredGridLayout(myHolder);
        } else {
            // Other types go to the factory, which may return null. Layout handling is applied
            // only to a non-null holder.
            myHolder = typeFactory.onCreateViewHolder(parent, viewType);

            if (myHolder != null) {
                handleLayoutIfStaggeredGridLayout(myHolder);
            }
        }

        return myHolder;
    }


    @Override
    public void onPause() {
        // The flag is set before forwarding, so holders attached afterwards see the paused state.
        isVisible = false;
        handelActivityLifecycle(true);
    }

    @Override
    public void onResume() {
        isVisible = true;
        handelActivityLifecycle(false);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (holder instanceof BaseAdViewHolder) {
            // An exposure is logged only for an ad section bean with a non-empty report_param
            // while the page is visible. It fires on every attach, so a section scrolled back into
            // view is logged again.
            BaseAdapterBean adapterBean = getItem(holder.getAdapterPosition());

            if (adapterBean instanceof BaseAdSectionBean) {
                if (isVisible) {
                    String report_param = ((BaseAdSectionBean) adapterBean).adGroup.report_param;

                    if (XTextUtil.isNotEmpty(report_param)) {
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName)
                                .action(viewAction)
                                .actionParam("report_param", report_param)
                                .build());
                    }

                }
            }

        }

        // Attached lifecycle-aware holders start receiving pause and resume from here on.
        if (holder instanceof IActivityLifecycle) {
            handelViewWithActivityLifecycle((IActivityLifecycle) holder, true);
        }

        // While paused, onPause is sent again to every registered holder. The one just attached
        // starts paused, and those already paused receive the call a second time.
        if (!isVisible) {
            handelActivityLifecycle(true);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A detached holder is dropped from the registry and no longer receives pause or resume.
        if (holder instanceof IActivityLifecycle) {
            handelViewWithActivityLifecycle((IActivityLifecycle) holder, false);
        }
    }


    public void setOnEvent(OnEvent onEvent) {
        this.onEvent = onEvent;
    }

    @Override
    public void onBindSubViewHolder(RecyclerView.ViewHolder holder, BaseAdapterBean itemData, final int position) {

        if (holder instanceof BaseAdViewHolder) {
            BaseAdViewHolder adViewHolder = (BaseAdViewHolder) holder;
            // The page name and click action are set before binding, so the holder has them when
            // onBindViewHolder runs.
            adViewHolder.setEventParam(pageName, adClickAction, "");
            adViewHolder.onBindViewHolder(itemData);

        }


        if (holder instanceof NormalGoodsItemViewHolder) {
            // The cast assumes every item bound to a NormalGoodsItemViewHolder is a
            // NormalGoodsBean.
            NormalGoodsBean goodsBean = (NormalGoodsBean) itemData;
            ((NormalGoodsItemViewHolder) holder).onBindView(goodsBean.getGoods());

            // Captured at bind time, so a reused view acts on the goods it was bound to last.
            final String goodsId = goodsBean.getGoods().getId();
            final String traceId = goodsBean.getGoods().getTraceId();
            final String appRoute = goodsBean.getGoods().getAppRoute();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (onEvent != null) {
                        onEvent.onGoodsClickEvent(goodsId);
                    }
                    // A non-empty app route wins. Otherwise the goods detail page opens with the
                    // goods id and trace id.
                    if (XTextUtil.isNotEmpty(appRoute)) {
                        RouteProxy.goActivity((Activity) getContext(), appRoute);
                        return;
                    }
                    RouteUtil.Companion.gotoGoodsDetail((Activity) getContext(), goodsId, "", 0, traceId);
                }
            });
        }
    }

    @Override
    public void convert(View itemLayout, BaseAdapterBean data, int position) {

    }


    /**
     * Host callback for goods taps, called with the goods id before navigation.
     */
    public interface OnEvent {
        void onGoodsClickEvent(String goodsId);
    }
}
