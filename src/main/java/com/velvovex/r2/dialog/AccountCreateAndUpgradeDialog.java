/*
 * Shows a non-cancelable prompt used when an account is created or upgraded. Its layout is bound
 * to a model that callers fetch through the getter to fill in, and an instruction link opens a web
 * page explaining the platform account. Back presses can be redirected to a runnable supplied by
 * the caller.
 */
package com.velvovex.r2.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvovex.r2.R;
import com.velvovex.r2.activity.BaseJsMethodWebView;
import com.velvovex.r2.activityconfig.CommonWebViewConfigBean;
import com.velvovex.r2.constant.H5UrlConstant;
import com.velvovex.r2.databinding.DialogAccountcreateupgradeBinding;
import com.velvovex.r2.model.AccountCreateAndUpgradeDialogModel;

/**
 * 用于创建或者升级账号时使用的提示框
 */

public class AccountCreateAndUpgradeDialog extends BaseDialog
{
    /**
     * Created with the dialog so callers can get it before showing; onCreate binds this same
     * instance to the layout.
     */
    private AccountCreateAndUpgradeDialogModel accountCreateAndUpgradeDialogModel =new AccountCreateAndUpgradeDialogModel();
    private Runnable backPressRunnable;
    public AccountCreateAndUpgradeDialog(Activity activity)
    {
        super(activity);
    }

    public AccountCreateAndUpgradeDialog(Activity activity, int theme)
    {
        super(activity, theme);
    }

    protected AccountCreateAndUpgradeDialog(Activity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
    {
        super(activity, cancelable, cancelListener);
    }

    public void setBackPressRunnable(Runnable backPressRunnable)
    {
        this.backPressRunnable = backPressRunnable;
    }

    public AccountCreateAndUpgradeDialogModel getAccountCreateAndUpgradeDialogModel()
    {
        return accountCreateAndUpgradeDialogModel;
    }

    @Override
    public void onBackPressed()
    {
        // With no runnable the default Dialog back handling runs, which cancels only when the
        // dialog is cancelable; onCreate turns that off, so back then does nothing.
        if(backPressRunnable==null)
        {
            super.onBackPressed();
        }else
        {
            backPressRunnable.run();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater=LayoutInflater.from(getContext());
        // Inflated straight into the window's decor view with attach set to true, so no
        // setContentView call is made.
        ViewDataBinding mViewDataBinding= DataBindingUtil.inflate(layoutInflater
                , R.layout.dialog_accountcreateupgrade,(ViewGroup)getWindow().getDecorView(),true);
        ((DialogAccountcreateupgradeBinding)mViewDataBinding).setAccountUpdateModel(accountCreateAndUpgradeDialogModel);
        // These calls must come after super.onCreate, because BaseDialog's onCreate makes the
        // dialog cancelable and only a later call overrides that.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The click handler is handed to the model; it opens a web view with a fixed title and a
        // URL looked up by key, started from the host activity kept by BaseDialog.
        accountCreateAndUpgradeDialogModel.instructionClick.set(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CommonWebViewConfigBean commonWebViewConfigBean=new CommonWebViewConfigBean();
                commonWebViewConfigBean.setTitle("为什么要用示例平台账号");
                commonWebViewConfigBean.setUrl(H5UrlConstant.getH5Url("WHYUPGRADEACCOUNT_KEY"));
                BaseJsMethodWebView.start(activity,commonWebViewConfigBean);
            }
        });
    }

}
