/*
 * Shows the shopping cart by hosting MallCartFragment in the fl_cart container. Closing the page
 * posts an UpdateCartContentEvent on the default EventBus, so other screens can react to cart
 * changes. The class also registers a route interceptor that shows the shipment-rule tip dialog.
 * Page enter and leave are reported to event statistics from onResume and onPause.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.NewBaseActivity;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.R2;
import com.cytevan.mall.event.UpdateCartContentEvent;
import com.cytevan.mall.view.dialog.TipDialog;
import com.cytevan.mall.view.fragment.MallCartFragment;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.router.annotation.MJBRouteIntercept;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.ypy.eventbus.EventBus;

@MJBRoute("lorroro://shipment_rule")
public class CartActivity extends NewBaseActivity {

    /**
     * Page name reported with every enter and out statistics hit.
     */
    private static String PAGE_NAME = "购物车";
    @BindView(R2.id.fl_cart)
    FrameLayout flContainer;

    MallCartFragment cartFragment;

    public static void goActivity(Activity context) {
        BaseActivity.startGoActivity(context, new Intent(context, CartActivity.class));
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    public void finish() {
        // Posted before super.finish() and for every way the page closes, so subscribers hear of
        // it even on a back press.
        UpdateCartContentEvent event = new UpdateCartContentEvent();
        EventBus.getDefault().post(event);
        super.finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // After the Activity is recreated, the FragmentManager has already restored the fragment
        // in fl_cart; reusing it avoids stacking a second cart fragment.
        cartFragment = (MallCartFragment) getSupportFragmentManager().findFragmentById(R.id.fl_cart);
        if (cartFragment == null) {
            cartFragment = MallCartFragment.newInstance(false);
            // commitAllowingStateLoss does not throw if state is already saved; the add may then
            // be lost on restore, and the lookup above covers that case.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_cart, cartFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered, so the fragment must ignore request codes it did
        // not issue.
        if (cartFragment != null)
            cartFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs for the same route as the class annotation and shows the shipment-rule tip dialog. It
     * returns true even when the Activity is null or finishing and no dialog is shown.
     */
    @MJBRouteIntercept("lorroro://shipment_rule")
    public static boolean interceptRoute(Activity activity, Intent intent) {
        if (activity != null && !activity.isFinishing()) {
            TipDialog tipDialog = new TipDialog(activity, R.string.shipment_rule_title, "shipment_rule", R.string.shipment_rule);
            tipDialog.show();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the "out" hit in onPause, so each visible stretch of the page is logged as
        // one enter/out pair.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("enter").isOutpoint("0").build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("out").isOutpoint("0").build());
    }
}
