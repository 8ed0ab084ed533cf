/*
 * A card that shows a brand's logo, name and description and opens the brand's route when tapped.
 * Every constructor inflates the same layout and registers the view as its own click listener.
 * bindData fills the child views and stores the brand and goods id, which onClick later reads. A
 * tap logs a statistics event only when a goods id was bound, then navigates through RouteProxy.
 */
package com.cytevan.mall.view.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.models.mall.BrandModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.mall.R;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class GoodsBrandView extends FrameLayout implements View.OnClickListener{
    private RoundedView ivLogo;
    private TextView tvName;
    private TextView tvDesc;
    private BrandModel brandModel;
    private String goodsId;

    public GoodsBrandView(Context context) {
        super(context);
        initView(context);
    }

    public GoodsBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsBrandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this FrameLayout makes the inflated children findable by the lookups that
        // follow.
        LayoutInflater.from(context).inflate(R.layout.view_goods_brand, this,true);
        ivLogo = (RoundedView) findViewById(R.id.iv_brand);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDesc = (TextView) findViewById(R.id.tv_desc);


        setOnClickListener(this);
    }



    public void bindData(BrandModel brandModel, String goodsId) {
        // A null brand hides the whole card and returns without clearing the previously stored
        // brand or goods id.
        if(brandModel == null){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.brandModel = brandModel;
        this.goodsId = goodsId;
        ivLogo.setImageURL(brandModel.getIcon());
        tvName.setText(brandModel.getName());
        tvDesc.setText(brandModel.getDesc());
    }

    @Override
    public void onClick(View view) {
        // With no brand or an empty route, the tap does nothing, not even the statistics event.
        if(brandModel == null || XTextUtil.isEmpty(brandModel.getApp_route())) {
            return;
        }
        // An empty goods id skips only the event; navigation below still runs.
        if (XTextUtil.isNotEmpty(this.goodsId)){
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品详情_商品")
                    .pageParam(this.goodsId)
                    .action("点击品牌入口")
                    .isOutpoint("1")
                    .actionParam("id",brandModel.getBrand_id())
                    .actionParam("name",brandModel.getName())
                    .actionParam("app_route",brandModel.getApp_route())
                    .build());
        }
        RouteProxy.goActivity(XViewUtil.getContextActivity(getContext()), brandModel.getApp_route());
    }
}
