/*
 * Base for mall sections that create and bind their own sub view holder and handle recycling and
 * teardown. It keeps the context, an inflater, the statistics page name and the section's
 * position. setAdItemOnClick makes an ad view record statistics through setMallEvent and then open
 * the ad's app route. setMallEvent chooses what to report by comparing page with three fixed page
 * names, so setPage must be called before any ad can be clicked.
 */
package com.cytevan.mall.adapter.index_section;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.mall.model.MallAdItemModel;
import com.cytevan.mall.model.MallIndexSectionBean;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public abstract class SectionViewHolder{

    public Context context;
    public LayoutInflater layoutInflater;  //布局加载器
    public String page;   //事件统计page参数 商城首页?闪购?常购清单?
    public int position;   //当前Section在商城中的位置

    public SectionViewHolder(Context context)
    {
        this.context=context;
        this.layoutInflater=LayoutInflater.from(this.context);
    }

    /**
     * 判断viewtype 是否支持
     */
    abstract boolean isSupportedViewType( int viewType);

    /**
     * 生成Sub viewholder
     */
    public abstract RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent);


    /**
     * 绑定数据
     */
    public abstract void onBindSubViewHolder(View subHolder ,MallIndexSectionBean bean);

    /**
     * 获取viewType
     */
    protected abstract int getViewType();


    protected abstract void onDestroy();

    /**
     * ViewHolder 被复用时需要 处理资源回收
     */
    abstract void onSubViewHolderRecycled(RecyclerView.ViewHolder holder);

    /**
     * 设置事件统计 page
     */
    public void setPage(String page){
        this.page=page;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    /**
     * 为每个广告 item 添加点击事件
     * @param view
     * @param model
     * @param location  广告位置 标识符
     * @param index   MallIndexSectionBean的index position
     */
    protected void setAdItemOnClick(final View view , final MallAdItemModel model , final String location, final  int index){

        // A null model makes the click do nothing. Otherwise it reports with statAdView true and
        // then routes; the context is cast to Activity, so the holder must be built with an
        // Activity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(model!=null){

                    setMallEvent(index,model,true);

                    RouteProxy.goActivity((Activity) context, model.getApp_route());
                }
            }
        });

    }



    /**
     * @param index        当前ad在section的index
     * @param model        ad的信息
     */
    protected void setMallEvent(int index, MallAdItemModel model , boolean statAdView){
        //（闪购页广告上下位置）（有2个广告位（1个顶部，一个底部））
        if (page.equals("闪购列表页")){
            // On the flash sale list page only these three sentinel indices report: -101 is the
            // top slot, -102 the first bottom slot and -103 the second bottom slot; any other
            // index records nothing.
            if (index == -101 || index == -102 || index == -103){
                //(-101的顶部，-102的底部-1，-103的底部-2)
                String  location = "";
                if (index == -101){
                    location = "顶部";
                }
                if (index == -102){
                    location = "底部-1";
                }
                if (index == -103){
                    location = "底部-2";
                }
                EventStatisticsUtil.onEvent("clickAdOnFlashSaleList", "id", model.getId(), "location", location);

                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(page)
                        .action("点击广告")
                        .actionParam("app_route",model.getApp_route())
                        .actionParam("id",model.getId())
                        .actionParam("title",model.getTitle())
                        .actionParam("location",location)
                        .isOutpoint("1")
                        .build());

            }
        }//（商城首页楼层主图）（楼层由运营搭配，有多种楼层组件，所有组件的图片位点统计）
        else if (page.equals("商城首页")){

            // The extra goods-click event is sent only when statAdView is true; the page hit below
            // is sent either way.
            if(statAdView){
                ArrayMap<String, String> map2 = new ArrayMap<>();
                map2.put("goodsName",""+model.getTitle());
                map2.put("approute",""+model.getApp_route());
                EventStatisticsUtil.onEvent("clickGoodsInGroupOnMallIndex", map2 );
            }

            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(page)
                    .action("点击商城首页组件")
                    .isOutpoint("1")
                    .actionParam("report_param",model.getReport_param())
                    .build());


        }
        else if (page.equals("常购清单")){
            // On the frequent-purchase list page, ad clicks are reported as service clicks
            // carrying the ad id and route.
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(page)
                    .pageParam("服务")
                    .action("点击服务")
                    .isOutpoint("1")
                    .actionParam("id",model.getId())
                    .actionParam("app_route",model.getApp_route())
                    .build());
        }
    }

}
