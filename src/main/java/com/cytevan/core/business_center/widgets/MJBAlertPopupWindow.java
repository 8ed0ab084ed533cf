/*
 * Shows a full-screen, dimmed alert popup built from an AlertModel, with a title, message, icon
 * and up to two buttons that open app routes. The constructor inflates the layout, binds the model
 * in initData, applies the window settings in initPopup, and then registers the detach listener.
 * show() sets the static openPopupWindow flag, and dismiss() or the content view detaching clears
 * it. While it is set, any further show() call from this or any other instance is ignored. Every
 * button click dismisses the popup first; only the cancel case routes nowhere.
 */
package com.cytevan.core.business_center.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.AlertModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.support.widget.XImageLoader;

public class MJBAlertPopupWindow extends PopupWindow {

    Activity activity;
    AlertModel alertModel;
    View mMenuView;

    /**
     * This flag is static, so it is shared by every instance and allows one such popup at a time
     * in the process. dismiss() clears it, as does the popup's view leaving its window.
     */
    public static boolean openPopupWindow =false;

    public MJBAlertPopupWindow(Activity context, AlertModel model) {
        super(context);
        this.activity = context;
        alertModel = model;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_mjbalert_message_icon_popup,null); // 整个popupwindow布局
        initData();
        initPopup();
        setOnListeren();


    }
    /**
     * Full-screen size with a semi-transparent black background makes the popup act as a dimmed
     * overlay. Touches outside do not close it, and setting it focusable lets it receive key
     * input.
     */
    private void initPopup() {
        this.setContentView(mMenuView); // 设置弹窗内容view
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimFade); // 设置动画
        this.setBackgroundDrawable(new ColorDrawable(0x7F000000)); // 设置半透明背景
    }
    @Override
    public void dismiss(){
        super.dismiss();
        openPopupWindow = false;
    }
    private void setOnListeren() {
        mMenuView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                openPopupWindow = false;
            }
        });
    }

    void initData(){
        // With no model, the layout keeps its default texts and no button gets a click handler.
        if (alertModel == null){
            return;
        }

        TextView alert_title =(TextView) mMenuView.findViewById(R.id.mjb_alert_title);
        alert_title.setText(alertModel.getTitle());

        TextView alert_message =(TextView) mMenuView.findViewById(R.id.mjb_alert_message);
        alert_message.setText(alertModel.getMessage());

        ImageView alert_icon = (ImageView) mMenuView.findViewById(R.id.mjb_alert_icon);
        XImageLoader.get().load(alert_icon, alertModel.getIcon());
        TextView alert_action1=(TextView) mMenuView.findViewById(R.id.mjb_alert_action1);
        TextView alert_action2=(TextView) mMenuView.findViewById(R.id.mjb_alert_action2);
        // With two or more actions, the first two fill action1 and action2, and any further
        // actions are not shown.
        if ((alertModel.getActions().size()>1)){
            alert_action1.setText(alertModel.getActions().get(0).getTitle());
            alert_action1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    RouteProxy.goActivity(activity,alertModel.getActions().get(0).getApp_route());
                }
            });
            alert_action2.setText(alertModel.getActions().get(1).getTitle());
            alert_action2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    RouteProxy.goActivity(activity,alertModel.getActions().get(1).getApp_route());
                }
            });
        }else if (alertModel.getActions().size() == 1){
            alert_action1.setVisibility(View.GONE);
            alert_action2.setText(alertModel.getActions().get(0).getTitle());
            alert_action2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    RouteProxy.goActivity(activity,alertModel.getActions().get(0).getApp_route());
                }
            });
        }else {
            alert_action2.setVisibility(View.GONE);
            alert_action1.setText(R.string.dialog_cancel);
            alert_action1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }
    public void show(){
        // Checks and sets the shared flag so only one such popup is on screen at a time; a call
        // while one is open does nothing.
        if(!openPopupWindow){
            openPopupWindow = true;
            // Centres the popup on the activity's content view with no offset; because the popup
            // matches the parent size, it covers the screen.
            super.showAtLocation((View) activity.getWindow().findViewById(android.R.id.content),
                    Gravity.CENTER, 0, 0);
        }

    }

}
