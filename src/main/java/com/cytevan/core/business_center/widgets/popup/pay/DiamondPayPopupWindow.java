/*
 * Confirms a purchase paid with diamond coins, for either a tutorial or a live lesson, and records
 * page statistics around it. initData fills in the item title, the author, the price and the
 * user's current balance, and chooses the item type from the order's key name. That type then
 * picks the labels and decides which statistics are sent. Showing and dismissing the window log
 * enter and out page hits for tutorials only, while the submit button logs the purchase and asks
 * the listener to pay. Call initData before showing, since the statistics use the item id it
 * stores.
 */
package com.cytevan.core.business_center.widgets.popup.pay;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.factorys.orderpay.beans.DiamondOrderInfoBean;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * 金币支付弹窗
 */
public class DiamondPayPopupWindow extends PopupWindow implements View.OnClickListener {

    private View mMenuView;
    private TextView tvUsername;
    private TextView tvUserCoins;
    private TextView tvCoins;
    private TextView tvCoursename;
    private TextView tvSubmit;
    /**
     * Starts at COURSE (2), so before initData, or when the key matches neither name, the window
     * behaves as a tutorial purchase.
     */
    int type = 2;
    private static final int COURSE = 2;
    private static final int LIVE_LESSON = 3;


    public interface OnDiamondPayListener {
        void toPay();

        void toRecharge();
    }

    /**
     * When it is null, the submit button does nothing at all, including its statistics.
     */
    OnDiamondPayListener onDiamondPayListener;
    private TextView tv1;
    private TextView tv2;
    /**
     * Set by initData and sent as the page parameter of each page hit; null until then.
     */
    private String itemId;

    private static String ACTION_BUY = "点击确认购买";
    private static String ACTION_RECHARGE = "点击充值";

    private static String PAGE_NAME_COURSE = "教程详情-支付弹窗";
    private static String PAGE_NAME_LESSON = "线上课堂详情-支付弹窗";

    @SuppressWarnings("deprecation")
    public DiamondPayPopupWindow(Activity activity) {
        super(activity);
        mMenuView = View.inflate(activity, R.layout.alert_diamond_pay_popup, null);
        tvCoins = (TextView) mMenuView.findViewById(R.id.tv_paydiamond_coins);
        tvUserCoins = (TextView) mMenuView.findViewById(R.id.tv_paydiamond_user_coins);
        tvCoursename = (TextView) mMenuView.findViewById(R.id.tv_paydiamond_coursename);
        tvUsername = (TextView) mMenuView.findViewById(R.id.tv_paydiamond_username);
        tvSubmit = (TextView) mMenuView.findViewById(R.id.tv_paydiamond_submit);
        // These two labels are renamed for each item type in initData.
        tv1 = (TextView) mMenuView.findViewById(R.id.textView12);
        tv2 = (TextView) mMenuView.findViewById(R.id.textView13);

        initListener();
        initPopup();
    }


    private void initListener() {
        tvSubmit.setOnClickListener(this);

        mMenuView.findViewById(R.id.tv_paydiamond_close).setOnClickListener(this);
    }

    private void initPopup() {
        // 设置PopupWindow的View
        this.setContentView(mMenuView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体可点击
        this.setOutsideTouchable(true);
        // 设置PopupWindow弹出窗体动画效果
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimFade);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x7f000000));
    }

    @Override
    public void dismiss() {
        // Closes first and then logs the out page hit; only tutorial purchases record it, matching
        // the enter hit in showAtLocation.
        super.dismiss();
        if (type == COURSE) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME_COURSE).pageParam(itemId).action("out").build());
        }
    }

    public void initData(DiamondOrderInfoBean diamondOrderInfoModel) {
        itemId = diamondOrderInfoModel.id;
        // idKey is compared with equals, so it must be non-null. course_id selects the tutorial
        // labels and live_lesson_id selects the lecturer labels; any other key keeps the previous
        // type and labels.
        if (diamondOrderInfoModel.idKey.equals("course_id")) {
            type = COURSE;
            tv1.setText("教程");
            tv2.setText("作者");
        } else if (diamondOrderInfoModel.idKey.equals("live_lesson_id")) {
            type = LIVE_LESSON;
            tv1.setText("课程");
            tv2.setText("讲师");
        }


        tvSubmit.setText("确认购买");
        tvUserCoins.setTextColor(XResourcesUtil.getColor(R.color.text_color_999999));
        // The balance comes from the value UserDataUtil holds at this call, not from a fresh
        // lookup, so it reflects whatever was loaded before initData.
        tvUserCoins.setText("当前余额 " + XDecimalUtil.fractionDigits(UserDataUtil.getInstance().getDiamondCoins()));
        tvCoursename.setText(diamondOrderInfoModel.title);
        tvUsername.setText(diamondOrderInfoModel.name);
        tvCoins.setText(diamondOrderInfoModel.diamondCoins + "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_paydiamond_close) {
            dismiss();
        } else if (id == R.id.tv_paydiamond_submit) {
            if (null == onDiamondPayListener) {
                return;
            }
            // The literal 2 here is COURSE; every other type is reported as an online class.
            EventStatisticsUtil.onEvent("clickConfirmPurchaseOnPayPopwindow", "type", type == 2 ? "教程" : "线上课");
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(type == 2 ? PAGE_NAME_COURSE : PAGE_NAME_LESSON).pageParam(itemId).action(ACTION_BUY).build());

            // This does not dismiss the window; closing it after payment is left to the listener.
            onDiamondPayListener.toPay();
        }
    }

    public void setOnDiamondPayListener(OnDiamondPayListener l) {
        onDiamondPayListener = l;
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The show event is sent for both types, while the enter page hit is sent only for
        // tutorials.
        EventStatisticsUtil.onEvent("showDiamondPayPopwindow", "type", type == 2 ? "教程" : "线上课");
        if (type == 2) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME_COURSE).pageParam(itemId).action("enter").build());
        }
        super.showAtLocation(parent, gravity, x, y);
    }
}
