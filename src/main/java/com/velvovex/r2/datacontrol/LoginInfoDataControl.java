/*
 * Keeps one process-wide instance that holds the last login result bean in memory only. The access
 * token is not stored here; it is read from and written straight to the user data held by
 * UserDataUtil.
 */
package com.velvovex.r2.datacontrol;

import android.content.Context;
import android.util.Log;

import com.cytevan.core.business_center.utils.UserDataUtil;
import com.velvovex.r2.bean.LoginInfoResultBean;

/**
 * 登录信息统一管理
 * 将LoginInfoBean信息统一管理
 */

public class LoginInfoDataControl
{
    private static final String TOKEN_KEY="LoginInfoDataManagerTokeyKey";
    private Context context;
    private static LoginInfoDataControl instance;
    private LoginInfoResultBean loginInfoBean;
    private static final String TAG="LoginInfoDataControl";
    private LoginInfoDataControl(Context context)
    {
        this.context=context;
    }

    /**
     * The context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static synchronized LoginInfoDataControl getInstance(Context context)
    {
        if(instance==null)
        {
            instance=new LoginInfoDataControl(context);
        }
        return instance;
    }
    public LoginInfoResultBean getLoginInfoBean() {
        return loginInfoBean;
    }

    public void setLoginInfoBean(LoginInfoResultBean loginInfoBean) {
        this.loginInfoBean = loginInfoBean;
    }

    /**
     * 获取用户数据中存储的token
     */
    public String getToken()
    {
        return UserDataUtil.getInstance().getUserData().getAccess_token();
    }
    public void setToken(String token)
    {
        // The token must be non-null, since equals is called on it before it is stored.
        Log.i(TAG,"token 是否一样 "+token.equals(getToken()));
        UserDataUtil.getInstance().getUserData().setAccess_token(token);
    }

}
