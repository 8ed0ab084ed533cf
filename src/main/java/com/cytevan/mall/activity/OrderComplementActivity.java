/*
 * Shows the result page after payment. It reads an OrderCompleteIntent from the launching Intent,
 * asks OrderComplementPresenter for the order success info, a banner and recommended goods, and
 * fills its views as the presenter calls back through the View methods. The recommended goods
 * adapter is bound to the presenter's own list, so the presenter fills that list and the page only
 * has to notify the adapter. The view-order button leaves either for one order's detail or for the
 * whole order list, and closes this page.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.intents.OrderCompleteIntent;
import com.cytevan.core.business_center.domain.bean.GuideBoxBean;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.mall.OrderSuccessModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.widgets.GuideBoxView;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.GoodsRecommendAdapter;
import com.cytevan.mall.presenter.OrderComplementPresenter;
import com.cytevan.mall.presenter.OrderComplementProtocol;
import com.cytevan.mall.view.AdDialog;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * The page after an order is paid: the amount and pay mode, the server's message, a way to the
 * order, a banner, and recommended goods.
 */
public class OrderComplementActivity extends NewBaseMvpActivity<OrderComplementPresenter> implements OrderComplementProtocol.View {
    /**
     * Used both as the default title and as the page name sent with click statistics.
     */
    private static final String PAGE_NAME = "支付成功";

    private OrderCompleteIntent orderCompleteIntent;
    private GoodsRecommendAdapter recommendAdapter;

    /**
     * The extra key "orderComplete" must match the key read back in initView.
     */
    public static void goActivity(Activity activity, OrderCompleteIntent intent) {
        BaseActivity.startGoActivity(activity, new Intent(activity, OrderComplementActivity.class).putExtra("orderComplete", intent));
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_order_complement;
    }

    @Override
    protected OrderComplementPresenter initPresenter() {
        return new OrderComplementPresenter(this);
    }

    @Override
    protected void initView() {
        // May be null when the page is started without the extra; each use below checks for that.
        orderCompleteIntent = getIntent().getParcelableExtra("orderComplete");
        getSupportActionBar().setTitle(orderCompleteIntent == null || XTextUtil.isEmpty(orderCompleteIntent.title) ? PAGE_NAME : orderCompleteIntent.title);
        RecyclerView rvGoods = findViewById(R.id.rvGoods);
        // The adapter shares the presenter's list, so loadRecommendGoods fills it and
        // updateRecommendGoodsView only has to call notify.
        recommendAdapter = new GoodsRecommendAdapter(mContext, getPresenter().getRecommendGoods());
        rvGoods.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvGoods.setAdapter(recommendAdapter);
        findViewById(R.id.tvViewOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击查看订单").isOutpoint("1").build());
                // Only an id named "order_id" identifies a single order; any other id name, or a
                // missing intent, opens the full order list instead.
                if (orderCompleteIntent != null && "order_id".equals(orderCompleteIntent.id_name)) {
                    MyOrderDetailActivity.goActivity(mActivity, orderCompleteIntent.id_vaule, false);
                } else {
                    OrderListActivity.goActivity(mActivity);
                }
                // Finishing removes this page from the back stack, so going back from the order
                // screen does not return here.
                finish();
            }
        });
        // The success info needs the id name and value, so without the intent only the banner and
        // the goods load.
        if (orderCompleteIntent != null) {
            getPresenter().loadOrderSuccessInfo(orderCompleteIntent.id_name, orderCompleteIntent.id_vaule);
        }
        getPresenter().loadBanner();
        getPresenter().loadRecommendGoods();
    }

    @Override
    public void updateBannerView(AdvertisingModel payBanner) {
        final ImageView ivBanner = findViewById(R.id.ivBanner);
        // A missing model or an empty banner list hides the image instead of leaving an empty
        // slot.
        if (payBanner == null || XUtil.isEmpty(payBanner.getBanners())) {
            ivBanner.setVisibility(View.GONE);
            return;
        }
        // Only the first banner is shown, and a tap opens its app route.
        final BannerModel banner = payBanner.getBanners().get(0);
        ivBanner.setVisibility(View.VISIBLE);
        XImageLoader.get().load(ivBanner, banner.getImage());
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteProxy.goActivity(mActivity, banner.getApp_route());
            }
        });
    }

    @Override
    public void updateRecommendGoodsView() {
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateOrderSuccessInfoView(final OrderSuccessModel model) {
        ((TextView) findViewById(R.id.tvPayPrice)).setText("¥" + XDecimalUtil.priceString(model.getPay_price()));
        ((TextView) findViewById(R.id.tvPayMode)).setText(model.getPay_mode());
        ((TextView) findViewById(R.id.tvMessage)).setText(model.getMessage());
        TextView tvButton = findViewById(R.id.tvButton);
        // The extra button shows only when both its label and its route are non-empty; otherwise
        // it stays hidden.
        if (XTextUtil.isEmpty(model.getButton_label()) || XTextUtil.isEmpty(model.getButton_route())) {
            tvButton.setVisibility(View.GONE);
        } else {
            tvButton.setVisibility(View.VISIBLE);
            tvButton.setText(model.getButton_label());
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteProxy.goActivity(mActivity, model.getButton_route());
                }
            });
        }
    }

    @Override
    public void showGuideBox(GuideBoxBean guideBoxBean) {
        // The guide box is hidden until the presenter sends data for it.
        GuideBoxView vGuideBox = findViewById(R.id.vGuideBox);
        vGuideBox.setVisibility(View.VISIBLE);
        vGuideBox.setData(guideBoxBean);
    }

    @Override
    public void showPopAd(BannerModel popAd) {
        // A pop ad that arrives after the page has started finishing is dropped rather than shown
        // over a closing activity.
        if (isFinishing()) return;
        new AdDialog(mActivity, popAd, null).show();
    }
}
