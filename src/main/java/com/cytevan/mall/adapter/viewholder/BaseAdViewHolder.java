/*
 * Base class for the mall's ad-section view holders. It resolves the hosting Activity from the
 * item view and holds the page tracking values set through setEventParam. It supplies click wiring
 * that either hands the tapped ad item to an injected callback or records analytics, then
 * navigates to the item's app route. Subclasses implement onBindViewHolder and call
 * setAdItemOnClick or setEvent from their own listeners.
 */
package com.cytevan.mall.adapter.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.interfaces.OnAdItemClickCallBack;
import com.cytevan.mall.model.MallAdItemModel;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public abstract class BaseAdViewHolder extends RecyclerArrayAdapter.MyHolder {
    public Activity activity;
    protected String pageParam;
    /**
     * Defaults to an empty string, so the equals check in the click handler and the emptiness
     * checks in setEvent work before setEventParam is called.
     */
    protected String pageName = "";
    private String pageAction = "";
    public OnAdItemClickCallBack onAdItemClickCallBack;

    public BaseAdViewHolder(View itemView) {
        super(itemView);
        this.activity = XViewUtil.getContextActivity(itemView.getContext());
    }

    public abstract void onBindViewHolder(BaseAdapterBean dataItem);

    protected void setAdItemOnClick(View convertView, final MallAdItemModel adItem){
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null item makes the click do nothing. When a callback is set it takes the
                // place of all analytics here, but routing below still happens in both branches.
                if(adItem != null){
                    if(onAdItemClickCallBack != null){
                        onAdItemClickCallBack.itemClickCallBack(adItem);
                    }else {
                        if(pageName.equals("商城首页")){
                            ArrayMap map = new ArrayMap();
                            map.put("goodsName",adItem.getTitle()+"");
                            map.put("approute",adItem.getApp_route()+"");
                            EventStatisticsUtil.onEvent("clickGoodsInGroupOnMallIndex", map);
                        }
                        setEvent(adItem.getReport_param());
                    }
                    RouteProxy.goActivity(activity, adItem.getApp_route());
                }
            }
        });
    }

    protected void setEvent(String reportParam){
        // If any of the three values is empty there is no page hit, so until setEventParam
        // supplies a name and an action, clicks route without being tracked.
        if(XTextUtil.isEmpty(pageName) || XTextUtil.isEmpty(pageAction) || XTextUtil.isEmpty(reportParam)){
            return;
        }
        if(XTextUtil.isNotEmpty(pageName)){
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName)
                    .pageParam(pageParam).action(pageAction)
                    .isOutpoint("1").actionParam("report_param",reportParam).build());
        }
    }

    public void setEventParam(String pageName, String pageAction, String pageParam){
        this.pageName = pageName;
        this.pageParam = pageParam;
        this.pageAction = pageAction;
    }

    public void setOnAdItemClickCallBack(OnAdItemClickCallBack onAdItemClickCallBack) {
        this.onAdItemClickCallBack = onAdItemClickCallBack;
    }
}
