/*
 * Shows a non-cancelable account upgrade prompt whose layout is bound to a model that callers fill
 * through the getter. A link in it opens a web page explaining the platform account, and back
 * presses can be routed to a runnable supplied by the caller.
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
import com.velvovex.r2.databinding.DialogAccountupdateBinding;
import com.velvovex.r2.model.AccountUpdateDialogModel;

/**
 * 用于升级账号提示框
 */

public class AccountUpdateDialog extends BaseDialog
{
    private Runnable backPressRunnable;
    /**
     * One model per dialog; onCreate binds this instance, so values set through the getter appear
     * in the layout.
     */
    private AccountUpdateDialogModel mAccountUpdateDialogModel =new AccountUpdateDialogModel();

    public AccountUpdateDialog(Activity activity)
    {
        super(activity);
    }

    public AccountUpdateDialog(Activity activity, int theme)
    {
        super(activity, theme);
    }

    protected AccountUpdateDialog(Activity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
    {
        super(activity, cancelable, cancelListener);
    }

    public void setBackPressRunnable(Runnable backPressRunnable)
    {
        this.backPressRunnable = backPressRunnable;
    }

    public AccountUpdateDialogModel getAccountUpdateDialogModel()
    {
        return mAccountUpdateDialogModel;
    }

    @Override
    public void onBackPressed()
    {
        // With no runnable the default Dialog back handling runs, which cancels only when
        // cancelable, and onCreate turns that off.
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
        // Inflated against the decor view with attach set to false, so the view stays detached
        // until setContentView below installs it.
        ViewDataBinding mViewDataBinding= DataBindingUtil.inflate(layoutInflater
                , R.layout.dialog_accountupdate,(ViewGroup)getWindow().getDecorView(),false);
        ((DialogAccountupdateBinding)mViewDataBinding).setAccountUpdateModel(mAccountUpdateDialogModel);
        // Placed after super.onCreate so it overrides the cancelable defaults that BaseDialog sets
        // there.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        //设置content布局后，默认满屏幕
        setContentView(mViewDataBinding.getRoot());
        // Clicking the instruction opens a web view with a fixed title and the page URL looked up
        // by key, started from the activity stored in BaseDialog.
        mAccountUpdateDialogModel.instructionClick.set(new View.OnClickListener()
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
