/*
 * Full-screen dimmed popup that shows an AlertModel's title, message, icon and up to two action
 * buttons. Each action button dismisses the popup, then routes to that action's app_route. The
 * constructor inflates the layout, binds the model, configures the window and registers a detach
 * listener. show() is guarded by the shared static flag and posts the actual display to the
 * activity's content root.
 */
package com.cytevan.core.business_center.widgets.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.AlertActionModel;
import com.cytevan.core.business_center.models.AlertModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.support.widget.XImageLoader;

public class AlertPopup extends PopupWindow {

    /**
     * This flag is shared by all instances. While any AlertPopup is open, show() on every other
     * one is refused. dismiss() clears it, as does the popup's view leaving its window or a
     * posted show that cannot run.
     */
    public static boolean openPopupWindow = false;
    Activity activity;
    View mMenuView;
    AlertModel alertModel;

    public AlertPopup(Activity activity, AlertModel alertModel) {
        super(activity);
        this.activity = activity;
        this.alertModel = alertModel;

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent because it becomes the popup's own content view.
        mMenuView = inflater.inflate(R.layout.alert_mjbalert_message_icon_popup, null);
        initData();
        initPopup();
        setOnListeren();
    }

    private void initPopup() {
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体外部不可点击
        this.setOutsideTouchable(false);
        // A focusable popup receives key events, so the back key reaches it instead of the
        // activity.
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimFade);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x7f000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        openPopupWindow = false;
    }

    void initData() {
        // With a null model, the layout keeps its defaults and no button gets a click listener.
        if (alertModel == null) return;

        ((TextView) mMenuView.findViewById(R.id.mjb_alert_title)).setText(alertModel.getTitle());
        ((TextView) mMenuView.findViewById(R.id.mjb_alert_message)).setText(alertModel.getMessage());

        //显示icon
        XImageLoader.get().load((ImageView) mMenuView.findViewById(R.id.mjb_alert_icon), alertModel.getIcon());
        TextView action1 = (TextView) mMenuView.findViewById(R.id.mjb_alert_action1);
        TextView action2 = (TextView) mMenuView.findViewById(R.id.mjb_alert_action2);

        // With more than two actions, only the first two are used. With one action, that action
        // goes on action2 and action1 is hidden. With none, action2 is hidden and action1 becomes
        // a plain cancel button.
        if (alertModel.getActions().size() > 1) {
            action1.setText(alertModel.getActions().get(0).getTitle());
            action1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before routing clears the shared flag, so the next screen can
                    // show its own alert.
                    dismiss();
                    RouteProxy.goActivity(activity, alertModel.getActions().get(0).getApp_route());
                }
            });

            action2.setText(alertModel.getActions().get(1).getTitle());
            action2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    RouteProxy.goActivity(activity, alertModel.getActions().get(1).getApp_route());
                }
            });
        } else if (alertModel.getActions().size() == 1) {
            action1.setVisibility(View.GONE);
            action2.setText(alertModel.getActions().get(0).getTitle());
            action2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    RouteProxy.goActivity(activity, alertModel.getActions().get(0).getApp_route());
                }
            });
        } else {
            action2.setVisibility(View.GONE);
            action1.setText(R.string.dialog_cancel);
            action1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }


    private void setOnListeren() {
        mMenuView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // This clears the flag even when dismiss() is never called, for example when the
                // activity's window goes away while the popup is open.
                openPopupWindow = false;
            }
        });
    }

    public void show() {
        // The flag is set before the post, so a second show() made before the posted task runs is
        // refused.
        if (openPopupWindow || activity == null || activity.isFinishing()) return;
        openPopupWindow = true;

        //获取内容根视图
        final View content = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        if (content != null) {
            // Posting defers the display until the content view's message queue runs.
            content.post(new Runnable() {
                @Override
                public void run() {
                    // If the activity started finishing or the content view has no window token
                    // yet, the popup cannot be attached. The flag is released so a later show()
                    // can try again.
                    if (activity.isFinishing() || content.getWindowToken() == null) {
                        openPopupWindow = false;
                        return;
                    }
                    //设置弹出窗体显示的位置
                    showAtLocation(content, Gravity.CENTER, 0, 0);
                }
            });
        }
    }
}
