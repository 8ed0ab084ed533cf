/*
 * Drives the role-choice screen and a QR-code shop-binding flow. renderView attaches the
 * shopkeeper and assistant buttons, each of which logs an identity event before opening its
 * screen. It shows the bind-shop entry only for accounts that UserInfoBeanControl reports as mjb
 * accounts. startQrCapture opens the scanner with request code 651, after requesting camera
 * permission with code 254 when needed. The host activity must forward onRequestPermissionsResult
 * and onActivityResult. The first resumes the scan once permission is granted; the second
 * validates the scanned text and either binds to the shop or hands it to QrCodeDataProcess.
 */
package com.velvovex.r2.layoutcontrol;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.velvovex.r2.R;
import com.velvovex.r2.activity.BindDwtShopActivity;
import com.velvovex.r2.activity.EnterWeChatAppletTipActivity;
import com.velvovex.r2.activity.ShopInfoEditActivity;
import com.velvovex.r2.activityconfig.LoginConfig;
import com.velvovex.r2.bean.BindClerkQrCodeBean;
import com.velvovex.r2.bean.EventKeyValueBean;
import com.velvovex.r2.beancontrol.UserInfoBeanControl;
import com.velvovex.r2.datacontrol.UserInfoResultDataControl;
import com.velvovex.r2.layout.RoleChoiceView;
import com.velvovex.r2.net.RetroitRequset;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.DwtEventStatisticsUtil;
import com.velvovex.r2.util.JsonUtil;
import com.velvovex.r2.util.PermissionUtil;
import com.velvovex.r2.util.QrCodeDataProcess;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.zbar.lib.CaptureActivity;

public class RoleChoiceViewControl
{
    private static final String TAG = "RoleChoiceViewControl";
    private ActivityLifecycleProvider lifecycleProvider;
    private RoleChoiceView roleChoiceView;

    public void setActivityLifecycleProvider(ActivityLifecycleProvider lifecycleProvider)
    {
        this.lifecycleProvider = lifecycleProvider;
    }
    public RoleChoiceViewControl(RoleChoiceView roleChoiceView)
    {
        this.roleChoiceView = roleChoiceView;
    }

    public void renderView(Activity activity, Context context)
    {
        roleChoiceView.setShopKeeperListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // All three buttons log the same event name and are told apart only by the
                // identity value.
                DwtEventStatisticsUtil.onEvent(activity, "dwtclickBtnChooseIdentity", new EventKeyValueBean("identity", "创建店铺"));
                ShopInfoEditActivity.start(activity, true);
            }
        });
        roleChoiceView.setShopAssistantListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DwtEventStatisticsUtil.onEvent(activity, "dwtclickBtnChooseIdentity", new EventKeyValueBean("identity", "绑定店铺"));
                EnterWeChatAppletTipActivity.start(activity);
            }
        });
        // The account type comes from cached user info when the screen renders; the bind entry's
        // visibility is only recomputed by calling renderView again.
        boolean mjbAccount = UserInfoBeanControl.isMjbAccount(UserInfoResultDataControl.getInstance(context)
                .getUserInfoResultBean());
        if (mjbAccount)
        {
            // The listener is attached only for mjb accounts; otherwise the entry is hidden and
            // has no handler.
            roleChoiceView.setBindShopClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DwtEventStatisticsUtil.onEvent(activity, "dwtclickBtnChooseIdentity", new EventKeyValueBean("identity", "已有店铺"));
                    LoginConfig loginConfig = new LoginConfig();
                    loginConfig.setCallbackIdentityUrl("jump.app.example/restartBindDwt");
                    BindDwtShopActivity.start(activity, loginConfig);
                }
            });
            roleChoiceView.setBindShopVisiblity(View.VISIBLE);
        }
        else
        {
            roleChoiceView.setBindShopVisiblity(View.GONE);
        }
    }

    public void onActivityResult(final Activity activity, Context context, int requestCode, int resultCode, Intent data)
    {
        // Non-OK results, such as a cancelled scan, are dropped before the request code is
        // checked.
        switch (resultCode)
        {
            case Activity.RESULT_OK:
                onActivityResultOk(activity, context, requestCode, resultCode, data);
                break;
        }
    }

    private void onActivityResultOk(final Activity activity, Context context, int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 651:
                // The scanner returns its text under the "QR_CODE" extra.
                String result = data.getStringExtra("QR_CODE");
                Log.i(TAG, "onActivityResult: " + result);
                try
                {
                    // The parse acts as the validity test: text that is not JSON of this shape
                    // throws and goes to the fallback. On success the raw string, not the bean, is
                    // sent to bindToShop.
                    BindClerkQrCodeBean bindClerkQrCodeBean = JsonUtil.toObject(result, BindClerkQrCodeBean.class);
                }
                catch (Exception e)
                {
                    Log.e(TAG, "onActivityResult: ", e);
                    // QrCodeDataProcess gets a chance at non-binding codes; true means it handled
                    // the text, and false shows an invalid-data toast. Either way, the return
                    // skips the bind request.
                    if (QrCodeDataProcess.process(activity, context, result))
                    {
                        Log.i(TAG, "onActivityResult: 浏览器跳转");
                    }
                    else
                    {
                        Toast.makeText(activity, "扫描到的数据不合法", Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                RetroitRequset.getInstance().bindToShop(activity, context, lifecycleProvider, result)
                        .subscribe(new SimpleAction()
                {
                    @Override
                    public void onNext(Object o)
                    {
                        // The bind response is cast to String; success shows a toast and moves on
                        // to the applet tip screen.
                        onBindSuccess((String) o);
                    }

                    public void onBindSuccess(String message)
                    {
                        Toast.makeText(activity, "绑定成功", Toast.LENGTH_LONG).show();
                        EnterWeChatAppletTipActivity.start(activity);
                    }
                });
                Log.i(TAG, "onActivityResult: 扫描结果是 " + result);
                break;
        }
    }

    private void startQrCapture(Activity activity)
    {
        // Where runtime permission is needed, the scanner opens at once if the camera is already
        // allowed; otherwise permission is requested first. Where it is not needed, the scanner
        // opens directly.
        if (PermissionUtil.permissionRequestNeeded())
        {
            if (PermissionUtil.permissoionAccessible(activity, Manifest.permission.CAMERA))
            {
                CaptureActivity.startForResult(activity, 651, activity.getResources().getString(R.string.bindtoshop_layout_desc), "绑定到店铺");
            }
            else
            {
                // 254 must match the case in onRequestPermissionsResult, which restarts the scan
                // once permission is granted.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 254);
            }
        }
        else
        {
            CaptureActivity.startForResult(activity, 651, activity.getResources().getString(R.string.bindtoshop_layout_desc), "绑定到店铺");
        }
    }

    public void onRequestPermissionsResult(final Activity activity, Context context, int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 254:
                // an interrupted permission request delivers empty results
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // Opens the same scanner with the same request code and strings as
                    // startQrCapture, so the result arrives in onActivityResultOk.
                    CaptureActivity.startForResult(activity, 651, activity.getResources().getString(R.string.bindtoshop_layout_desc), "绑定到店铺");
                }
                else
                {
                    // A denial only shows a toast; the scan is not retried.
                    Toast.makeText(activity, "没有相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
