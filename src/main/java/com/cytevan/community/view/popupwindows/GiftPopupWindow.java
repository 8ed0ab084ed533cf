/*
 * Fetches a gift from the server by id and shows it in a full-screen dimmed popup. show posts the
 * id through LiveDataSource. Only when a GiftModel arrives in onNext does setGiftData fill the
 * views and the window appear, so a request that yields no model shows nothing. ButterKnife binds
 * the views in the constructor. The cancel image is the only control, and it just dismisses.
 */
package com.cytevan.community.view.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevan.community.R;
import com.cytevan.community.R2;
import com.cytevan.core.business_center.models.community.GiftModel;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.sources.LiveDataSource;
import com.cytevan.core.business_center.utils.ImageUtils;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.utils.XResourcesUtil;

public class GiftPopupWindow extends PopupWindow {
    private View mMenuView;
    Activity mActivity;
    /**
     * These fields are null until ButterKnife.bind runs in the constructor, where the generated
     * GiftPopupWindow_ViewBinding assigns them.
     */
    @BindView(R2.id.ivImage) ImageView ivImage;
    @BindView(R2.id.ivCancel) ImageView ivCancel;
    @BindView(R2.id.ivAvatar) UserAvatarView ivAvatar;
    @BindView(R2.id.tvUserName) TextView tvUserName;
    @BindView(R2.id.tvName) TextView tvName;
    @BindView(R2.id.tvDesc) TextView tvDesc;
    @BindView(R2.id.tvGrabbedCount) TextView tvGrabbedCount;

    public GiftPopupWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        LayoutInflater mInflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = mInflater.inflate(R.layout.alert_gift_popup, null);
        // Binding has to happen before setOnListeren, which reads ivCancel, and before any call to
        // setGiftData.
        ButterKnife.bind(this, mMenuView);
        initPopup();
        setOnListeren();
    }

    private void initPopup()
    {
        //设置PopupWindow的View
        this.setContentView(mMenuView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体可点击
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        //设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimFade);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x7F000000);
        //设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    private void setOnListeren() {
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Picks one of two looks from isGrabbed. When true, it sets the open image, a grey user name,
     * a red title and the description, and hides the count. When false, it sets the closed image,
     * white text, a fixed string in place of the title, and the grabbed count formatted into a
     * string resource (a count of 3 is passed as "3"). The sender's avatar and name are set in
     * both cases.
     */
    void setGiftData(GiftModel giftModel) {
        if (giftModel.isGrabbed()) {
            ivImage.setImageBitmap(ImageUtils.getResourceToBitmap(R.drawable.icon_redpackage_open));
            tvUserName.setTextColor(XResourcesUtil.getColor(R.color.text_color_999999));
            tvName.setTextColor(XResourcesUtil.getColor(R.color.red_ff2626));
            tvName.setText(giftModel.getTitle());
            tvDesc.setText(giftModel.getDesc());
            tvDesc.setVisibility(View.VISIBLE);
            tvGrabbedCount.setVisibility(View.GONE);
        } else {
            ivImage.setImageBitmap(ImageUtils.getResourceToBitmap(R.drawable.icon_redpackage_close));
            tvUserName.setTextColor(XResourcesUtil.getColor(R.color.white));
            tvName.setTextColor(XResourcesUtil.getColor(R.color.white));
            tvName.setText(R.string.gift_no_redpackage);
            tvDesc.setVisibility(View.GONE);
            tvGrabbedCount.setVisibility(View.VISIBLE);
            tvGrabbedCount.setText(String.format(XResourcesUtil.getString(R.string.gift_no_redpackage_grabbed_people), giftModel.getGrabbed_count() +""));
        }
        // Assumes the sender, its avatar and the M size are all non-null; a null anywhere along
        // the chain throws.
        ivAvatar.setAvatar(giftModel.getSender().getAvatar().getM().getUrl());
        tvUserName.setText(String.format("%s的福利", giftModel.getSender().getNickname()));
    }

    public void show(String giftId){
        // A null id returns at once, with no request and no popup.
        if (giftId == null) {
            return;
        }
        //此处的View非常重要，任说一个View，这个View
        //能够获取到Window就能够显示PopWindow成功。
        LiveDataSource.Factory.get().postUserGift(giftId).subscribe(
                new RxSubscriber<GiftModel>() {
                    @Override
                    public void onNext(GiftModel giftModel) {
                        setGiftData(giftModel);
                        // The popup is shown from the subscriber callback after the data is set,
                        // so the views are filled before they become visible.
                        GiftPopupWindow.this.showAtLocation((View) mActivity.getWindow().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                    }
                }
        );
    }

    /**
     * Only forwards to PopupWindow.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }
}
