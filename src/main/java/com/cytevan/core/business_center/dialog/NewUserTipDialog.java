/*
 * Shows a new-user gift dialog whose texts come from StaticDataSource. The first successful load
 * fills the bound views and shows the dialog; after that, showDialog shows it straight away with
 * the views already filled. While shown, the dialog sits on EventBus so that a login following a
 * background tap replays that tap. dismiss removes it from EventBus and cancels any subscription.
 * A background tap records a tracking hit and opens the configured gift route; the close icon
 * dismisses.
 */
package com.cytevan.core.business_center.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.data.repository.StaticDataSource;
import com.cytevan.core.business_center.event_bus.LoginStatusChangeEvent;
import com.cytevan.core.business_center.models.NewUserGiftModel;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.widgets.BaseDialog;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.ypy.eventbus.EventBus;

import rx.Subscription;

/**
 * 新人福利 通用的弹框
 */
public class NewUserTipDialog extends BaseDialog {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_worth)
    TextView tvWorth;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * Set by a background tap and cleared once the login event has replayed it, so only a login
     * that follows such a tap reopens the gift page.
     */
    boolean clickedIvBg = false;
    private Subscription loadGiftSubscription;
    private Subscription postUserMallVouchersSubscription;


    public NewUserTipDialog(Context context) {
        super(context, R.style.SimpleDialog);
        // The one-argument binding searches the dialog window's decor view, so the
        // newusertip_dialog views must already be in the window at this point or the required-view
        // lookups fail.
        ButterKnife.bind(this);
    }

    @Override
    public View createContentView(Context context) {
        return View.inflate(context, R.layout.newusertip_dialog, null);
    }

    @Override
    public void dismiss() {
        // Unregistering and unsubscribing stop the login handler and a still-pending gift load
        // from acting on, or reopening, the closed dialog.
        super.dismiss();
        EventBus.getDefault().unregister(this);
        if (loadGiftSubscription != null) {
            loadGiftSubscription.unsubscribe();
        }
        if (postUserMallVouchersSubscription != null) {
            postUserMallVouchersSubscription.unsubscribe();
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_bg})
    public void OnClick(View view) {
        int id = view.getId();
        // onEvent also runs this branch, passing ivBg, so the tracking hit is recorded again on
        // that replay.
        if (id == R.id.iv_bg) {
            clickedIvBg = true;
            EventStatisticsUtil.onPageHit(
                    new UserTrackerModel.Builder("首页")
                            .action("新人礼包立即领取点击")
                            .isOutpoint("1")
                            .pageParam("推荐")
                            .build()
            );
            goGiftWebActivity(getActivity());
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * The route comes from the online config key new_user_gift_app_route, with a fixed in-app URL
     * route as the default. The method is static and needs only an Activity.
     */
    public static void goGiftWebActivity(Activity activity) {
        String route = OnlineConfigUtil.getParams(activity, "new_user_gift_app_route", "lorroro://openurl_in_app?url=https%3a%2f%2fm.nailapp.example%2fforce%2fweb%2findex.html%3fpage%3dee68af83c255cc90_205%26utm_source%3dapp%26utm_medium%3d%25e9%25a6%2596%25e9%25a1%25b5%25e6%2596%25b0%25e4%25ba%25ba%25e6%259c%2589%25e7%25a4%25bcicon5.13%26utm_campaign%3d%25e6%258b%2589%25e6%2596%25b0%25e9%25a2%2591%25e9%2581%2593Force205%26utm_content%3d%25e6%2596%25b0%25e4%25ba%25ba%25e6%259c%2589%25e7%25a4%25bc%26content_business%3d%25e5%2595%2586%25e5%259f%258e%26content_title%3d%25e6%2596%25b0%25e4%25ba%25ba%25e7%25a6%258f%25e5%2588%25a9");
        RouteProxy.goActivity(activity, route);
    }

    public void onEvent(LoginStatusChangeEvent event) {
        // The flag is cleared after the call because OnClick sets it back to true; the replay
        // therefore happens once per login.
        if (event != null && event.isLogin && clickedIvBg) {
            OnClick(ivBg);
            clickedIvBg = false;
        }
    }

    public void showDialog() {
        // The tracking hit fires on every call, including calls that only start a load and show
        // nothing yet.
        EventStatisticsUtil.onPageHit(
                new UserTrackerModel.Builder("首页")
                        .action("新人礼包弹出")
                        .pageParam("推荐")
                        .build()
        );
        // Only a successful load sets newUserGiftIsShow, so every call before the first onNext
        // starts another load.
        if (!newUserGiftIsShow) {
            loadGiftSubscription = StaticDataSource.Factory.get().getNewUserGift().subscribe(new RxSubscriber<NewUserGiftModel>() {
                @Override
                public void onNext(NewUserGiftModel newUserGiftModel) {
                    tvTitle.setText(newUserGiftModel.getTitle());
                    tvDesc.setText(newUserGiftModel.getDesc());
                    tvWorth.setText(String.valueOf(newUserGiftModel.getWorth()));
                    tvTip.setText(newUserGiftModel.getTip());
                    ivBg.setTag(newUserGiftModel.getApp_route());
                    newUserGiftIsShow = true;
                    // The first call opens nothing until the data arrives here.
                    // Guarded so repeated calls register only once.
                    if (!EventBus.getDefault().isRegistered(NewUserTipDialog.this)) {
                        EventBus.getDefault().register(NewUserTipDialog.this);
                    }
                    show();
                }
            });
        } else {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            show();
        }
    }

    /**
     * Per instance, so each new dialog fetches the gift data again on its first showDialog.
     */
    private boolean newUserGiftIsShow;

    private ReceiveCallBack receiveCallBack;

    public interface ReceiveCallBack {
        void success();
    }

    public void setReceiveCallBack(ReceiveCallBack receiveCallBack) {
        this.receiveCallBack = receiveCallBack;
    }
}
