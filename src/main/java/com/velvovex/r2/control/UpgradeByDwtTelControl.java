/*
 * Shows the result dialog after an account upgrade by phone number. alertDialog hides the soft
 * keyboard and picks the dialog from the result bean's upgrade type: the "upgraded" variant or the
 * "new account created" variant. Both variants fill the same AccountUpdateDialog model with a
 * background, button text and a formatted message containing the phone number. On confirm they
 * dismiss the dialog and then call the listener set through setCloseDialogListener.
 */
package com.velvovex.r2.control;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;

import com.velvovex.r2.R;
import com.velvovex.r2.bean.UpgradeByDwtTelResultBean;
import com.velvovex.r2.dialog.AccountUpdateDialog;
import com.velvovex.r2.model.AccountUpdateDialogModel;
import com.velvovex.r2.util.SoftInputUtil;

public class UpgradeByDwtTelControl {
    private Activity activity;
    private Context context;
    public static UpgradeByDwtTelResultBean mUpgradeByDwtTelResultBean;
    public View.OnClickListener updateClickListener;//dialog 确认按钮事件

    public UpgradeByDwtTelControl(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * 根据升级类型弹出对应的弹框
     */
    public void alertDialog(UpgradeByDwtTelResultBean upgradeByDwtTelResultBean) {
        // A null bean shows nothing and leaves the keyboard as it is.
        if (upgradeByDwtTelResultBean != null) {
            SoftInputUtil.hide(activity.getWindow().getDecorView(), context);//关闭软键盘
            // Type 1 is the upgrade and type 2 the new account; any other value shows no dialog,
            // though the keyboard has already been hidden.
            switch (upgradeByDwtTelResultBean.getUpgradeType()) {
                case 1://升级成功的对话框
                    alertUpgradeSuccessByBean(upgradeByDwtTelResultBean);
                    break;
                case 2://新建账号的对话框
                    alertCreateSuccessByBean(upgradeByDwtTelResultBean);
                    break;
            }
        }
    }

    /**
     * 创建成功的弹框
     */
    public void alertCreateSuccessDialog(String tel) {
        AccountUpdateDialog dialog = new AccountUpdateDialog(activity);
        // The dialog is shown before its model is filled; the fields are set on the model of the
        // dialog already on screen.
        dialog.show();
        AccountUpdateDialogModel model = dialog.getAccountUpdateDialogModel();
        model.backGroundBg.set(R.drawable.accountcreate_success_bg);
        model.ensure.set("我知道了");
        // Formats the phone number into the string resource and parses the result as HTML to get
        // styled text.
        model.content.set(Html.fromHtml(context.getString(R.string.accountcreate_success_content, tel)));
        // The create variant shows the instruction text and hides the tip, the reverse of the
        // upgrade variant.
        model.instructionVisible.set(true);
        model.tipVisible.set(false);
        model.updateClick.set(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then forwards the click; with no listener set, the button
                // only closes the dialog.
                dialog.dismiss();
                if (updateClickListener != null) {
                    updateClickListener.onClick(v);
                }
            }
        });
    }

    private void alertCreateSuccessByBean(UpgradeByDwtTelResultBean bean) {
        alertCreateSuccessDialog(bean.getTel());
    }

    public void alertUpgradeSuccessDialog(String tel) {
        AccountUpdateDialog dialog = new AccountUpdateDialog(activity);
        dialog.show();
        AccountUpdateDialogModel model = dialog.getAccountUpdateDialogModel();
        model.backGroundBg.set(R.drawable.accountupgrade_success_bg);//直接设置其背景的值
        model.instructionVisible.set(false);
        model.ensure.set("我知道了");
        model.tipVisible.set(true);
        model.content.set(Html.fromHtml(context.getString(R.string.accountupgrade_success_content, tel)));
        model.updateClick.set(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (updateClickListener != null) {
                    updateClickListener.onClick(v);
                }
            }
        });
    }

    private void alertUpgradeSuccessByBean(UpgradeByDwtTelResultBean bean) {
        alertUpgradeSuccessDialog(bean.getTel());
    }

    /**
     * 弹框确认按钮点击事件
     */
    public void setCloseDialogListener(View.OnClickListener onClickListener) {
        // The click handlers read this field at tap time, so it may also be set after the dialog
        // is shown, as long as that happens before the tap.
        this.updateClickListener = onClickListener;
    }
}
