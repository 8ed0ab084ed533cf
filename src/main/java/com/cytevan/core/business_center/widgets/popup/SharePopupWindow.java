/*
 * Shows a full-screen, dimmed popup listing share targets in a three-column grid and hands a tap
 * to the chosen target. Each constructor inflates the layout, fills the target list with five
 * built-in targets bound to the host activity, the image-only flag and an optional auth listener,
 * then sets up the window and the cancel button. Callers may append or replace targets and then
 * call a show overload, which passes the share model and tracker builder to every target, appends
 * extra-action targets, sizes the grid by item count and centres the popup over the activity
 * content. A first-use tip bubble is remembered as dismissed in shared preferences.
 */
package com.cytevan.core.business_center.widgets.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.adapters.SharePopAdapter;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.ShareExtraActionsModel;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.business_center.widgets.popup.shares.CircleShare;
import com.cytevan.core.business_center.widgets.popup.shares.ExtraActionsShare;
import com.cytevan.core.business_center.widgets.popup.shares.QQShare;
import com.cytevan.core.business_center.widgets.popup.shares.QZoneShare;
import com.cytevan.core.business_center.widgets.popup.shares.SinaShare;
import com.cytevan.core.business_center.widgets.popup.shares.WeChatShare;
import com.cytevan.core.business_center.widgets.popup.shares.base.Shareable;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.widgets.TipScreenPopoverView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

 public class SharePopupWindow extends PopupWindow {

    SharePopAdapter sharePopAdapter;
    /**
     * Targets in display order; the position reported by an adapter click is looked up in this
     * list.
     */
    List<Shareable> data = new ArrayList<>();
    Activity mActivity;
    View mMenuView;
    /**
     * Read only when the built-in targets are created in initShareData, so it fixes their
     * image-only mode for the popup's lifetime.
     */
    boolean onlyImageShare;
    TextView tvCancel;
    RecyclerView recyclerView;
    TipScreenPopoverView tipScreenPopoverView;
    /**
     * Preference key whose value is true, or absent, while the first-use tip should still be
     * shown.
     */
    final static String SHARETIPKEY = "SHARETIPKEY";
    ShareUtil.OnShareAuthListener onShareAuthListener;

    /**
     * Uses no auth listener and allows more than image-only sharing. The views must be looked up
     * before initShareData, which sets the grid layout manager on recyclerView.
     */
    public SharePopupWindow(Activity context) {
        super(context);
        this.mActivity = context;
        this.onlyImageShare = false;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_share_popup, null);
        tvCancel = (TextView) mMenuView.findViewById(R.id.tv_sharepop_cancel);
        recyclerView = (RecyclerView) mMenuView.findViewById(R.id.rv_sharepop_share);
        initShareData(null);
        initPopup();
        initListener();
    }



    public SharePopupWindow(Activity context,boolean onlyImageShare) {
        super(context);
        this.mActivity = context;
        this.onlyImageShare = onlyImageShare;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_share_popup, null);
        tvCancel = (TextView) mMenuView.findViewById(R.id.tv_sharepop_cancel);
        recyclerView = (RecyclerView) mMenuView.findViewById(R.id.rv_sharepop_share);
        initShareData(null);
        initPopup();
        initListener();
    }


     /**
      * Like the other constructors, but the listener is handed to each built-in target.
      */
     public SharePopupWindow(Activity context,boolean onlyImageShare, ShareUtil.OnShareAuthListener listener) {
         super(context);
         this.mActivity = context;
         this.onlyImageShare = onlyImageShare;
         LayoutInflater inflater = (LayoutInflater) context
                 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         mMenuView = inflater.inflate(R.layout.alert_share_popup, null);
         tvCancel = (TextView) mMenuView.findViewById(R.id.tv_sharepop_cancel);
         recyclerView = (RecyclerView) mMenuView.findViewById(R.id.rv_sharepop_share);
         initShareData(listener);
         initPopup();
         initListener();
     }


     private void initListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initPopup() {
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup gets touches and key events; outside touches do not close it, so
        // the cancel button or a target tap dismisses it.
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimFade);
        // ARGB colour with alpha 0x7f, roughly half-opaque black, which dims the activity behind
        // the full-screen popup.
        ColorDrawable dw = new ColorDrawable(0x7f000000);
        this.setBackgroundDrawable(dw);
    }

    private void initShareData(ShareUtil.OnShareAuthListener listener) {
        this.onShareAuthListener = listener;
        // Clearing first keeps the list to exactly the five built-in targets before anything is
        // added.
        data.clear();
        data.add(new WeChatShare(mActivity,onlyImageShare,listener));
        data.add(new CircleShare(mActivity,onlyImageShare,listener));
        data.add(new SinaShare(mActivity,onlyImageShare,listener));
        data.add(new QQShare(mActivity,onlyImageShare,listener));
        data.add(new QZoneShare(mActivity,onlyImageShare,listener));
        // Three columns per row; the height steps in show() count rows of three.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
    }

    /**
     * Appends after the current targets without checking for duplicates.
     */
    public void addShareMedias(Shareable... shareables) {
        for (int i = 0; i < shareables.length; i++) {
            data.add(shareables[i]);
        }
    }

    /**
     * Replaces every target, the built-in ones included.
     */
    public void setShareMedias(Shareable... shareables) {
        data.clear();
        addShareMedias(shareables);
    }

    public void show(){
        // A new adapter is built on each show call, so targets added since the last call are
        // included.
        sharePopAdapter = new SharePopAdapter(mActivity,data);
        // Height per row count: up to 3 items is one row (dp95), 4 to 6 is two rows (dp190), 7 or
        // more is fixed at dp282. For example, the 5 built-ins plus 2 extra actions give 7 items,
        // so dp282.
        if(data.size() < 4){
            recyclerView.getLayoutParams().height = (int) XResourcesUtil.getDimension(R.dimen.dp95);
        }else if(data.size() < 7){
            recyclerView.getLayoutParams().height = (int) XResourcesUtil.getDimension(R.dimen.dp190);
        }else{
            recyclerView.getLayoutParams().height = (int) XResourcesUtil.getDimension(R.dimen.dp282);
        }
        recyclerView.setAdapter(sharePopAdapter);
        sharePopAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The popup closes before the target's action runs, so any screen the target opens
                // is not under the popup.
                dismiss();
                // Guards against a position outside the current list.
                if(i < data.size()){
                    Shareable shareMedia = data.get(i);
                    if(shareMedia != null){
                        shareMedia.onClick();
                    }
                }
                // A tap on the first target also hides the tip and stores that it was seen.
                if(i == 0){
                    dissmissTip();
                }
            }
        });
        sharePopAdapter.notifyDataSetChanged();
        // Anchored to the activity's content view and centred, with the full-screen size from
        // initPopup.
        showAtLocation((View) mActivity.getWindow().findViewById(android.R.id.content), Gravity.CENTER,0,0);
    }

    public void show(ShareEntityModel shareModel){
        // With no model the popup is not shown at all.
        if(shareModel == null){
            return;
        }
        for (Shareable shareMedia : data) {
            shareMedia.setShareModel(shareModel);
        }
        //媒介对象有额外的按钮并且分享框没有该按钮则添加
        if(data.size() != 0 && shareModel.getExtraActions().size() != 0 && !data.get(data.size()-1).getText().equals(shareModel.getExtraActions().get(shareModel.getExtraActions().size()-1).getName())){
            for (ShareExtraActionsModel shareExtraActionsModel : shareModel.getExtraActions()) {
                data.add(new ExtraActionsShare(mActivity,shareExtraActionsModel));
            }
        }
        show();
    }

    public void show(ShareEntityModel shareModel, UserTrackerModel.Builder userTrackerBuilder){
        // Returns only when both arguments are null; a null model with a builder still shows the
        // popup, with targets getting a null model and no extras appended.
        if(shareModel == null && userTrackerBuilder == null){
            return;
        }
        for (Shareable shareMedia : data) {
            shareMedia.setShareModel(shareModel);
            shareMedia.setUserTrackerBuilder(userTrackerBuilder);
        }
        //媒介对象有额外的按钮并且分享框没有该按钮则添加
        if(shareModel != null && data.size() != 0 && shareModel.getExtraActions().size() != 0 && !data.get(data.size()-1).getText().equals(shareModel.getExtraActions().get(shareModel.getExtraActions().size()-1).getName())){
            for (ShareExtraActionsModel shareExtraActionsModel : shareModel.getExtraActions()) {
                data.add(new ExtraActionsShare(mActivity,shareExtraActionsModel));
            }
        }
        show();
    }

    /**
     * No-op when the tip was never created; otherwise it hides it and stores false so initTip does
     * not show it again.
     */
    void dissmissTip(){
        if(tipScreenPopoverView == null){
            return;
        }
        tipScreenPopoverView.dismissPopover();
        XSharePreferencesUtil.put(SHARETIPKEY,false);
    }

    /**
     * Skips everything once the preference holds false.
     */
    void initTip(){
        if(!XSharePreferencesUtil.getBoolean(SHARETIPKEY,true)){
            return;
        }
        final TextView tipView = (TextView)mMenuView.findViewById(R.id.tv_sharepop_tip);
        // Centre of the first of three equal columns across the width left after dp60, moved right
        // by dp30. Example: a width of 1080 px with dp60 = 180 px and dp30 = 90 px gives 900 / 6 +
        // 90 = 240 px.
        int marginLeft = (XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp60))/6+XResourcesUtil.getDimensionPixelSize(R.dimen.dp30);
        ((RelativeLayout.LayoutParams)tipView.getLayoutParams()).setMargins(marginLeft, 0, 0, 0);
        // The popover is created once and reused on later calls.
        if(tipScreenPopoverView == null){
            tipScreenPopoverView = new TipScreenPopoverView(mActivity, R.drawable.share_tip,new Point(XResourcesUtil.getDimensionPixelSize(R.dimen.dp135), XResourcesUtil.getDimensionPixelSize(R.dimen.dp30)),false);
        }
        // Posting defers the work until tipView has been laid out with the new margin, so the
        // frame read from it is valid.
        tipView.post(new Runnable() {
            @Override
            public void run() {
                tipScreenPopoverView.setMargin(0, XResourcesUtil.getDimensionPixelSize(R.dimen.dp20));
                tipScreenPopoverView.showPopoverFromRectInViewGroup((ViewGroup) mMenuView.findViewById(R.id.rl_sharepop_content), TipScreenPopoverView.getFrameForView(tipView), 2);
            }
        });
    }

    /**
     * The host activity forwards its activity results here; they are passed to the ShareUtil
     * singleton along with the popup's activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareUtil.getInstance().onActivityResult(mActivity,requestCode, resultCode, data);
    }
}
