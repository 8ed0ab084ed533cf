/*
 * Shows the outcome of a shop-owner authentication request. initAllData asks the server for the
 * status. On success the model is saved into the cached user data, and initStatus picks the icon,
 * title, description and resubmit-button visibility from its status string. Only a "fail" status
 * makes the button visible, and tapping it reopens AuthenticationActivity so new photos can be
 * uploaded.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.R2;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.models.ShopAuthenticationStatusModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XResourcesUtil;

public class AuthenticationCompleteActivity extends BusinessBaseActivity {
    @BindView(R2.id.iv_authenticationcomplete_icon)
    ImageView ivAuthenticationcompleteIcon;
    @BindView(R2.id.tv_authenticationcomplete_title)
    TextView tvAuthenticationcompleteTitle;
    @BindView(R2.id.tv_authenticationcomplete_desc)
    TextView tvAuthenticationcompleteDesc;
    @BindView(R2.id.tv_authenticationcomplete_submit)
    TextView tvAuthenticationcompleteSubmit;

    public static void goActivity(Activity activity) {
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities stacked above an existing instance of
        // this screen rather than adding a second copy.
        BaseActivity.startGoActivity(activity, new Intent(activity, AuthenticationCompleteActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.authenticationcompleteactivity_main;
    }

    @Override
    public void findViewByIds() {

    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle("店主认证");
        // Until this request returns, the views keep whatever the layout defines.
        getStatus();
    }

    public void getStatus() {
        UserApi.getShopAuthenticateStatus(mContext, new CallbackResponseHandler<ShopAuthenticationStatusModel>(ShopAuthenticationStatusModel.class) {
            @Override
            public void onJsonDataSuccess(ShopAuthenticationStatusModel authenticationStatusModel) {
                // The status is saved in the shared user data before the views are updated, so
                // other readers of the cached user see the same status.
                UserDataUtil.getInstance().getUserData().setShop_authentication_status(authenticationStatusModel);
                initStatus(authenticationStatusModel);
            }
        });
    }

    @Override
    public void initListener() {

    }


    /**
     * Only the submit view is bound here, so no view-id check is needed.
     */
    @OnClick({R2.id.tv_authenticationcomplete_submit})
    void onClick(View view) {
        AuthenticationActivity.goActivity(mActivity);
    }


    private void initStatus(ShopAuthenticationStatusModel authenticationStatusModel) {
        // Three status strings are handled: "submitted", "pass" and "fail". Any other value leaves
        // the views as the layout set them.
        if (authenticationStatusModel.getStatus().equals("submitted")) {
            ivAuthenticationcompleteIcon.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_submitting));
            tvAuthenticationcompleteTitle.setText("已提交");
            tvAuthenticationcompleteDesc.setText(authenticationStatusModel.getDesc());
            // While the request is under review, the resubmit button is hidden.
            tvAuthenticationcompleteSubmit.setVisibility(View.GONE);
        } else if (authenticationStatusModel.getStatus().equals("pass")) {
            ivAuthenticationcompleteIcon.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_success));
            tvAuthenticationcompleteTitle.setText("认证通过");
            tvAuthenticationcompleteDesc.setText(authenticationStatusModel.getDesc());
            tvAuthenticationcompleteSubmit.setVisibility(View.GONE);
        } else if (authenticationStatusModel.getStatus().equals("fail")) {
            ivAuthenticationcompleteIcon.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_fail));
            tvAuthenticationcompleteTitle.setText("认证不通过");
            tvAuthenticationcompleteDesc.setText(authenticationStatusModel.getDesc());
            // Only a failed review shows the resubmit button, which leads back to the upload
            // screen.
            tvAuthenticationcompleteSubmit.setVisibility(View.VISIBLE);
        }
    }

}
