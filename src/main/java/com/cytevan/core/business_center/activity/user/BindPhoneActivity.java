/*
 * Screen that asks a user who signed in through a third party to bind a phone number. The
 * verification-code view hands the area code and phone to BindPhonePresenter. The presenter's
 * checkPhone answer comes back through onCheckPhoneSuccess or onCheckPhoneFail, and either one
 * closes the screen, with RESULT_OK only on success. Leaving by the toolbar home button or the
 * back key goes through a confirm dialog that logs the user out. Page enter, exit and button taps
 * are each reported to the statistics utility under PAGENAME.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;

import butterknife.BindView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.R2;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.intents.LoginCodeIntent.base.InputCodeIntent;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.presenters.BindPhonePresenter;
import com.cytevan.core.business_center.presenters.BindPhoneProtocol;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.views.VerificationCodeLoginView;
import com.cytevan.core.business_center.widgets.MJBToolbar;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class BindPhoneActivity extends NewBaseMvpActivity<BindPhonePresenter> implements BindPhoneProtocol.View {
    /**
     * ButterKnife fills these fields through BindPhoneActivity_ViewBinding, which assigns them
     * directly, so they cannot be private.
     */
    @BindView(R2.id.toolbar)
    MJBToolbar toolbar;

    @BindView(R2.id.login_verificationcode)
    VerificationCodeLoginView loginVerificationcode;

    @Override
    protected BindPhonePresenter initPresenter() {
        return new BindPhonePresenter(this);
    }

    /**
     * Starts the screen for a result under request code 51; the caller receives RESULT_OK only
     * when the phone check succeeds.
     */
    public static void goActivity(Activity activity, InputCodeIntent intent){
        goActivity(activity, intent, 51);
    }


    /**
     * The InputCodeIntent travels as the "inputCodeIntent" extra, so any code reading it back must
     * use the same key.
     */
    public static void goActivity(Activity activity, InputCodeIntent intent, int requestCode) {
        BaseActivity.startGoActivity(activity,
                new Intent(activity, BindPhoneActivity.class).putExtra("inputCodeIntent", intent), requestCode);
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        toolbar.showLine(false);

        loginVerificationcode.onSubmit(new VerificationCodeLoginView.OnSubmitListener() {
            @Override
            public void onSubmit(String areaCode, String phone) {
                // Area code and number are joined with a single space, e.g. "86" and "1234" become
                // "86 1234", and passed to the presenter as one string.
                getPresenter().checkPhone(areaCode + " " + phone);
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME)
                        .action("点击获取验证码")
                        .build()
                );
            }
        });
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.bindphone_main;
    }

    private static final String PAGENAME = "第三方登录绑定手机号";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 belongs to the verification-code view, so its results go back to that
        // view. Any other request that returns RESULT_OK makes this screen report RESULT_OK to its
        // own caller and close; other results are ignored.
        if (requestCode == 0) {
            loginVerificationcode.onActivityResult(requestCode, resultCode, data);
        } else {
            if(resultCode == Activity.RESULT_OK){
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Confirming logs the user out before finishing, so a confirmed exit leaves the
                // user signed out; "取消" has no callback and only dismisses the dialog.
                XAlertDialogUtil.myAlertDialog(mActivity,
                        XResourcesUtil.getString(R.string.login_bindphone_back),
                        "取消", null,
                        "确定", new XAlertDialogUtil.Callback() {
                            @Override
                            public void getCallback() {
                                UserDataUtil.getInstance().loginOut();
                                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME)
                                        .action("点击退出")
                                        .build()
                                );
                                finish();
                            }
                        });
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Returning true marks the home item as handled; all other items fall through to the
        // superclass.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isUpOrDown;
        // Only the key-down of the back key is intercepted; other keys and the back key's up event
        // reach the superclass.
        isUpOrDown = (keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN);
        if (isUpOrDown) {
            XAlertDialogUtil.myAlertDialog(mActivity,
                    XResourcesUtil.getString(R.string.login_bindphone_back),
                    "取消", null,
                    "确定", new XAlertDialogUtil.Callback() {
                        @Override
                        public void getCallback() {
                            UserDataUtil.getInstance().loginOut();
                            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME)
                                    .action("点击退出")
                                    .build()
                            );
                            finish();
                        }
                    });
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Returning true consumes the back press, so the activity does not finish unless the
        // dialog's confirm callback calls finish.
        return true;
    }

    @Override
    public void onCheckPhoneSuccess() {
       setResult(Activity.RESULT_OK);
       finish();
    }

    @Override
    public void onCheckPhoneFail() {
      // Closes without calling setResult, so the caller sees RESULT_CANCELED.
      finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the "enter" hit in onResume, so together they mark each period the page is
        // in the foreground.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME)
                .action("out")
                .build()
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME)
                .action("enter")
                .build()
        );
    }

}
