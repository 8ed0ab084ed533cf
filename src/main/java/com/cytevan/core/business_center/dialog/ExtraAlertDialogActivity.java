/*
 * Shows one AlertModel, passed as a Parcelable extra. A model with an icon becomes an
 * MJBAlertPopupWindow; otherwise it becomes an AppCompat alert dialog built from its title,
 * message and actions. goActivity starts the activity but skips icon alerts while
 * MJBAlertPopupWindow.openPopupWindow is set. initView reads the model stored by initData, so
 * initData has to run first. Dismissing the popup or dialog finishes the activity, and finish
 * dismisses whichever of them exists, so the activity and its alert close together.
 */
package com.cytevan.core.business_center.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.base.NewBaseActivity;
import com.cytevan.core.business_center.models.AlertActionModel;
import com.cytevan.core.business_center.models.AlertModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.widgets.MJBAlertPopupWindow;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * @description 系统的弹框，特殊化的统一处理
 */
public class ExtraAlertDialogActivity extends NewBaseActivity {
    /**
     * Extra key shared by goActivity, which writes the model, and initData, which reads it back.
     */
    public static final String INTENT_KEY_ALERT_MODEL = "IntentKey:AlertModel";

    private AlertModel alertModel;
    private MJBAlertPopupWindow popupWindow = null;
    private Dialog dialog = null;

    @Override
    public int onCreateViewLayoutId() {
        // No layout id is returned; everything visible comes from the popup or dialog built in
        // initView.
        return 0;
    }

    @Override
    public void finish() {
        super.finish();
        // Fades out, then dismisses any popup or dialog still open so neither outlives the
        // activity.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        if ( popupWindow != null){
            popupWindow.dismiss();
        }

        if ( dialog != null ){
            dialog.dismiss();
        }
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        alertModel = intent.getParcelableExtra(INTENT_KEY_ALERT_MODEL);
    }

    @Override
    protected void initView() {

        if ( !XTextUtil.isEmpty(alertModel.getIcon()) ){
            popupWindow = new MJBAlertPopupWindow(this,alertModel);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    finish();
                }
            });

            // Showing is posted to the decor view so it happens once the window is in place.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // By the time the post runs, the activity may already be finishing or another
                    // extra popup may be open; in either case the activity finishes instead of
                    // showing a second popup.
                    boolean shouldShow = !isFinishing() && !MJBAlertPopupWindow.openPopupWindow;
                    if (shouldShow){
                        popupWindow.show();
                    } else {
                        finish();
                    }
                }
            });
        }else {
            AlertDialog.Builder builder = XAlertDialogUtil.createAlertDialog(this).setTitle(alertModel.title).setMessage(alertModel.message);

            // With two or more actions, the first becomes the negative button and the second the
            // positive, each opening its own app_route; later actions are ignored. Example:
            // actions [A, B, C] give buttons A and B only.
            if ( alertModel.getActions().size() > 1 ){
                dialog = builder.setNegativeButton(alertModel.getActions().get(0).getTitle(),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RouteProxy.goActivity(ExtraAlertDialogActivity.this,alertModel.getActions().get(0).getApp_route());
                    }
                }).setPositiveButton(alertModel.getActions().get(1).getTitle(),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RouteProxy.goActivity(ExtraAlertDialogActivity.this,alertModel.getActions().get(1).getApp_route());
                    }
                }).create();

            }else if ( alertModel.getActions().size() == 1){
                dialog = builder.setPositiveButton(alertModel.getActions().get(0).getTitle(),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RouteProxy.goActivity(ExtraAlertDialogActivity.this,alertModel.getActions().get(0).getApp_route());
                    }
                }).create();

            }else {
                // With no actions, a single button with a null listener is shown; pressing it only
                // dismisses, which then finishes the activity.
                dialog = builder.setPositiveButton("取消", null).create();
            }

            // Any button press or back press dismisses the dialog, and this listener turns that
            // into finishing the activity.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });

            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // Same posting as the popup branch, but there is no openPopupWindow check
                    // here; only a finishing activity skips the show.
                    if (!isFinishing()){
                        dialog.show();
                    }
                }
            });
        }

    }

    /**
     * Icon alerts are dropped with a log line while MJBAlertPopupWindow.openPopupWindow is true;
     * alerts without an icon always start the activity. The cast selects the Parcelable overload
     * of putExtra, which initData reads with getParcelableExtra.
     */
    public static void goActivity(Context context,AlertModel alertModel){
        if ( !XTextUtil.isEmpty(alertModel.getIcon()) ){
            if ( MJBAlertPopupWindow.openPopupWindow ){
                XLogUtil.log().i("Extra Popup Window is already show！");
                return;
            }else {
                XLogUtil.log().i("Extra Popup Window is showing！");
                Intent intent = new Intent(context,ExtraAlertDialogActivity.class);
                intent.putExtra(INTENT_KEY_ALERT_MODEL,(Parcelable) alertModel);
                context.startActivity(intent);
            }
        }else {
            Intent intent = new Intent(context,ExtraAlertDialogActivity.class);
            intent.putExtra(INTENT_KEY_ALERT_MODEL,(Parcelable) alertModel);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
