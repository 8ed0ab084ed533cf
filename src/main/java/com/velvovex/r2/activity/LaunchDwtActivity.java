/*
 * Opens the WeChat applet when this activity's route is followed, and retries after a login. The
 * route interceptor keeps only the incoming extras, storing them in the shared
 * UrlConstant.extraUtmInfos field. It then starts this activity with a fresh intent. onCreate
 * hands off to WeChatAppletControl.launch. When a result with request code 746 comes back, the
 * applet is launched again if a login token now exists, and otherwise the screen closes.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.router.annotation.MJBRouteIntercept;
import com.velvovex.r2.constant.UrlConstant;
import com.velvovex.r2.control.WeChatAppletControl;
import com.velvovex.r2.datacontrol.LoginInfoDataControl;
import com.velvovex.r2.net.RetrofitManager;
import com.velvovex.r2.util.StringTools;

@MJBRoute("lorroro://dianwutong/wechat_applet")
public class LaunchDwtActivity extends DwtBaseActivity
{
    @MJBRouteIntercept
    public static boolean interceptRoute(Activity currentActivity, Intent jumpIntent)
    {
        RetrofitManager.clear();
        UrlConstant.extraUtmInfos = jumpIntent.getExtras();
        // The incoming intent is replaced by an explicit one with no extras, so the utm data
        // travels only through the static field set just above.
        jumpIntent = new Intent(currentActivity, LaunchDwtActivity.class);
        currentActivity.startActivity(jumpIntent);
        // Returns true after starting this activity itself.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        WeChatAppletControl.launch(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 746:
                // Without a token after returning, give up; otherwise launch again
                String token = LoginInfoDataControl.getInstance(getApplicationContext()).getToken();
                if (StringTools.isEmpty(token))
                {
                    finish();
                }
                else
                {
                    WeChatAppletControl.launch(this, this);
                }
                break;
            // Any other request code is ignored and leaves the activity open.
            default:
        }
    }
}
