/*
 * Abstract controller for a password-change screen. renderShopKeeperView binds a ResetPwdModel to
 * the layout, lets the subclass fill it through updateModelData, and installs a confirm handler
 * that checks the new password against a minimum length of 8 before calling the subclass's
 * postPassWord. The manager and clerk render hooks do nothing.
 */
package com.velvovex.r2.layoutcontrol;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.velvovex.r2.databinding.ResetpasswordLayoutBinding;
import com.velvovex.r2.layout.ResetPassWordView;
import com.velvovex.r2.model.ResetPwdModel;
import com.velvovex.r2.util.ResetPassWordToastUtil;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * 修改密码
 */
public abstract class BaseModifyPwdViewManager implements Viewmanager {
    private static final String TAG = "BaseModifyPwdViewManager";
    protected ResetPwdModel mResetPwdModel = new ResetPwdModel();
    private ResetpasswordLayoutBinding resetPwdBinding;
    private static final int PASSWORD_MIN_LENGTH = 8;
    protected ActivityLifecycleProvider mActivityLifecycleProvider;

    public BaseModifyPwdViewManager(ResetPassWordView resetPassWordView) {
        resetPwdBinding = resetPassWordView.getResetpasswordLayoutBinding();
    }

    @Override
    public void reRenderView(Activity mActivity, Context context) {

    }

    public void setActivityLifecycleProvider(ActivityLifecycleProvider mActivityLifecycleProvider) {
        this.mActivityLifecycleProvider = mActivityLifecycleProvider;
    }

    @Override
    public void renderShopKeeperView(final Activity mActivity, final Context context) {
        resetPwdBinding.setResetModel(mResetPwdModel);
        // The model is bound first, then the subclass fills it, and only after that is the confirm
        // listener set.
        updateModelData(mResetPwdModel);
        mResetPwdModel.ensureClick.set(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a passing check posts the password. The length limit, PASSWORD_MIN_LENGTH
                // of 8, is handed to the util rather than checked here.
                if (ResetPassWordToastUtil.checkPassWordAndToast(mActivity, context, mResetPwdModel.pwd.get(), PASSWORD_MIN_LENGTH)) {
                    postPassWord(mActivity, context);
                }
            }
        });
    }

    protected abstract void postPassWord(Activity mActivity, Context context);

    protected abstract void updateModelData(ResetPwdModel resetPwdModel);

    @Override
    public void renderShopManagerView(Activity mActivity, Context context) {

    }

    @Override
    public void renderShopClerkView(Activity mActivity, Context context) {

    }
}
