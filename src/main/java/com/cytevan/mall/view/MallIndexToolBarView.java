/*
 * Builds the mall index toolbar with a search bar, a cart icon, an order icon and an optional
 * custom icon, each handled in one onClick. ButterKnife binds the views after the layout is
 * inflated, and badge views are then attached to the order and category icons. Click handlers log
 * tracking events with the page name and parameter from setEventPage, so call that first. The
 * custom icon opens a dialog that uses the activity given to setActivity, and that reference is
 * dropped on detach. Navigation casts getContext() to Activity, so the view must be hosted in an
 * Activity context.
 */
package com.cytevan.mall.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrania.core.move.DensityUtil;
import com.cytevan.core.business_center.activity.WebActivity;
import com.cytevan.core.business_center.models.slot.RouterIconModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.BadgePointUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.image.glide.MJBRequestListener;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.BadgeView;
import com.cytevan.mall.R;
import com.cytevan.mall.R2;
import com.cytevan.mall.activity.CartActivity;
import com.cytevan.mall.util.PointUtil;
import com.cytevan.mall.view.activity.MallOrderActivity;
import com.cytevan.mall.view.dialog.MallIndexBottomDialog;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class MallIndexToolBarView extends FrameLayout {

    /**
     * These fields are package-private so the generated binding class can assign them.
     */
    @BindView(R2.id.tv_search)
    TextView tvSearch;
    @BindView(R2.id.iv_custom_category)
    ImageView ivCustomIcon;
    @BindView(R2.id.iv_order)
    ImageView ivOrder;
    @BindView(R2.id.iv_category)
    ImageView ivCategory;

    /**
     * Used only to open the custom icon's dialog; it is null before setActivity and after detach.
     */
    private FragmentActivity mActivity;
    private String pageName;
    private String pageParam;
    /**
     * Holds the model passed to showCustomIcon, and is cleared by hideCustomIcon.
     */
    RouterIconModel routerIconModel;
    private BadgeView orderBadge;
    private BadgeView categoryBadge;

    public MallIndexToolBarView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MallIndexToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MallIndexToolBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        View topbar = LayoutInflater.from(context).inflate(R.layout.view_mall_index_toolbar_a,this,true);
        // Binding must run after inflation so the views exist, and before the badges below, which
        // need ivOrder and ivCategory to be non-null.
        ButterKnife.bind(this,topbar);
        // Each badge is attached to its icon with an 8dp size converted to pixels for this
        // screen's density.
        orderBadge = BadgePointUtil.getPoint(context, ivOrder,DensityUtil.dip2px(context, 8.0F));
        categoryBadge = BadgePointUtil.getPoint(context, ivCategory,DensityUtil.dip2px(context, 8.0F));
    }

    /**
     * Logs a page hit and two events, then routes to the search page; the cast needs an Activity
     * context.
     */
    protected void goMJLSearchActivity() {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName).pageParam(pageParam)
                .action("点击搜索栏").isOutpoint("1").build());
        EventStatisticsUtil.onUMEvent("clickSearchOnMallIndexPage");
        EventStatisticsUtil.onEvent("clickSearchbarOnTab", "tabName", "商城");
        RouteProxy.goActivity((Activity) getContext(),"lorroro://mall_search");
    }

    protected void goWebActivity() {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName).pageParam(pageParam)
                .action("点击签到领金币").isOutpoint("1").build());
        // Falls back to the given default address when online config has no value for the key.
        String url = OnlineConfigUtil.getParams(getContext(), "mall_sign_coins_url", "http://m.shop.example/single-page/coins/index.html");
        WebActivity.goActivity((Activity) getContext(), null, url);
        EventStatisticsUtil.onEvent("clickCategoryOnMallIndex", "type", "签到领金币", "app_route", url);
    }

    /**
     * The icon's visibility is left as is until the image loads; only a successful load makes it
     * visible.
     */
    public void showCustomIcon(RouterIconModel iconModel) {
        routerIconModel = iconModel;
        XImageLoader.get().superLoad(ivCustomIcon, iconModel.getImage1(), null, new MJBRequestListener<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource) {
                ivCustomIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean onLoadFailed(@Nullable Exception e) {
                // On failure the visibility is left unchanged and false is returned to the loader.
                return false;
            }
        });
    }

    public void hideCustomIcon() {
        routerIconModel = null;
        ivCustomIcon.setVisibility(View.GONE);
    }

    @OnClick({R2.id.iv_search_bg,R2.id.iv_category,R2.id.iv_custom_category,R2.id.iv_order})
    public void onClick(View v){
        int id = v.getId();
        if (id ==  R.id.iv_search_bg) {
            goMJLSearchActivity();

        } else if (id ==  R.id.iv_category) {
            // The category icon opens CartActivity.
            CartActivity.goActivity((Activity)getContext());

        }else if (id == R.id.iv_custom_category) {
            setCustomIconEvent();

        }else if (id ==  R.id.iv_order) {
            // The order screen opens only from the login-success callback, so it does not open if
            // login fails.
            UserDataUtil.getInstance().onLoginIsSuccessClick(getContext(), new UserDataUtil.UserIsLoginInterface() {
                @Override
                public void LoginSuccess() {
                    // 点击订单
                    MallOrderActivity.Companion.start(getContext());
                }
            });

        }
    }

    public void setEventPage(String pageName, String param) {
        this.pageName = pageName;
        this.pageParam = param;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the activity so a detached view keeps no reference; a later custom-icon click
        // passes null unless setActivity is called again.
        mActivity = null;
    }

    public void setActivity(FragmentActivity activity) {
        this.mActivity = activity;
    }

    protected void setCustomIconEvent() {
        new MallIndexBottomDialog(getContext(), mActivity).show();
    }

    public void setCategoryBadgeCount(int status) {
        // The status value is passed to PointUtil, which decides how the category badge is shown.
        PointUtil.setPoint(status, categoryBadge);
    }

    public void setOrderBadgeCount(int status) {
        PointUtil.setPoint(status, orderBadge);
    }

    public void setSearchViewText(String searchText) {
        tvSearch.setText(searchText);
    }
}
