/*
 * Shows the user's diamond-coin balance above a list of coin packages fetched from UserApi, with a
 * recharge-help link below the list. Tapping a package opens a PayActionFactory popup for it once
 * the login check passes. PayActionFactory receives this screen's activity results and destroy
 * call, and reports back through OnPayPopupListener. When a payment completes, the balance is
 * reloaded and RESULT_OK is set for the caller. The package list is shared by reference with
 * DiamondPackagesAdapter and refreshed in place.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.BaseRecyclerViewActivity;
import com.cytevan.core.business_center.adapters.DiamondPackagesAdapter;
import com.cytevan.core.business_center.factorys.PayActionFactory;
import com.cytevan.core.business_center.factorys.orderpay.beans.DiamondPackagePayBean;
import com.cytevan.core.business_center.models.DiamondCoinPackageModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.pay.PayType;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class DiamondCoinsPackageActivity extends BaseRecyclerViewActivity implements PayActionFactory.OnPayPopupListener {

    /**
     * tvCoins lives in headView and tvRecharge in footView, so these fields exist only after
     * findViewByIds has inflated those views.
     */
    TextView tvCoins, tvRecharge;
    View headView, footView;
    DiamondPackagesAdapter diamondPackagesAdapter;
    /**
     * The same instance the adapter holds; the package request replaces its contents in place.
     */
    List<DiamondCoinPackageModel> list = new ArrayList<>();
    PayActionFactory payFactory;

    public static void goActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, DiamondCoinsPackageActivity.class);
        BaseActivity.startGoActivity(activity, intent, requestCode);
    }

    @Override
    public void findViewByIds() {
        // headView is inflated with no parent. footView is inflated against listView without being
        // attached, so it takes layout params suited to listView, and addFooterView attaches it
        // later.
        headView = View.inflate(mContext, R.layout.view_diamond_coins_package, null);
        footView = LayoutInflater.from(mContext).inflate(R.layout.view_recharge_question_tip, listView, false);
        tvCoins = (TextView) headView.findViewById(R.id.tv_packagehead_coins);
        tvRecharge = (TextView) footView.findViewById(R.id.tv_recharge);
    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle(R.string.diamondcoinspackage_title);

        diamondPackagesAdapter = new DiamondPackagesAdapter(mContext, list);
        listView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.addHeaderView(headView);
        listView.addFooterView(footView);
        listView.setAdapter(diamondPackagesAdapter);

        // The balance and the packages load independently; the balance callback only writes
        // tvCoins.
        UserDataUtil.getInstance().initDiamondCoins(new UserDataUtil.OnDiamondCoinsListener() {
            @Override
            public void success(int coins) {
                // coins + "" turns the int into text, so setText does not treat the number as a
                // string resource id.
                tvCoins.setText(coins + "");
            }
        });

        // The dialog shown here is dismissed in the handler's onHttpComplete.
        showProgressDialogLoading();
        UserApi.getDiamondCoinPackages(mContext, new CallbackResponseHandler<List<DiamondCoinPackageModel>>(DiamondCoinPackageModel.class) {
            @Override
            public void onHttpComplete() {
                super.onHttpComplete();
                dismissProgressDialog();
            }

            @Override
            public void onJsonDataSuccess(List<DiamondCoinPackageModel> list) {
                // The parameter shadows the field, so the field is reached through
                // DiamondCoinsPackageActivity.this. Using clear and addAll keeps the list instance
                // the adapter holds.
                DiamondCoinsPackageActivity.this.list.clear();
                DiamondCoinsPackageActivity.this.list.addAll(list);
                listView.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initListener() {
        diamondPackagesAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, final int position) {
                // The pay popup opens only inside LoginSuccess, so a signed-out user must pass the
                // login check first.
                UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, new UserDataUtil.UserIsLoginInterface() {
                    @Override
                    public void LoginSuccess() {
                        // Guards against a position beyond the loaded packages.
                        if (position < list.size()) {
                            EventStatisticsUtil.onUMEvent("clickPriceButtonOnMyDiamondsPage");
                            // Created on the first purchase and reused afterwards, anchored on
                            // rl_xlistview_main; onActivityResult and onDestroy skip it while it
                            // is null.
                            if (payFactory == null)
                                payFactory = new PayActionFactory(mActivity, findViewById(R.id.rl_xlistview_main));
                            // The pay bean carries the tapped package's id and price, and this
                            // activity is the listener that receives onPayComplete.
                            payFactory.showPayPopupWindow(new DiamondPackagePayBean(list.get(position).getPackage_id(), list.get(position).getPrice()), DiamondCoinsPackageActivity.this);
                        }
                    }
                });
            }
        });

        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help link's target comes from the online config key "recharge_question",
                // which defaults to an empty string.
                String rechargeUrl = OnlineConfigUtil.getParams(mActivity, "recharge_question", "");
                RouteProxy.goActivity(mActivity, rechargeUrl);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that payment screens launched by the factory can report back through it.
        if (payFactory != null) payFactory.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payFactory != null) payFactory.onDestroy();
    }

    @Override
    public void onPaying(PayType type) {

    }

    @Override
    public void onPayComplete(PayType type) {
        // Reloads the balance after payment. RESULT_OK is set only when the new balance arrives,
        // so the caller learns of the payment only after the display has been refreshed.
        UserDataUtil.getInstance().initDiamondCoins(new UserDataUtil.OnDiamondCoinsListener() {
            @Override
            public void success(int coins) {
                tvCoins.setText(coins + "");
                setResult(RESULT_OK);
            }
        });
    }
}
