/*
 * Caches the logged-in user's info in memory and mirrors it to SharedPreferences as JSON, so it
 * survives restarts; reads load it lazily on first use. Permission and shop id are both taken from
 * the first entry of the user's permission list, with -1 meaning none. A separate shop id is kept
 * as its own int preference, independent of the user info.
 */
package com.velvovex.r2.datacontrol;

import android.content.Context;
import android.util.Log;

import com.velvovex.r2.bean.PermissionBean;
import com.velvovex.r2.bean.UserInfoResultBean;
import com.velvovex.r2.util.JsonUtil;
import com.velvovex.r2.util.ListUtil;
import com.velvovex.r2.util.SharePreferRenceUtil;
import com.velvovex.r2.util.StringTools;

import java.util.List;

/**
 * 用户信息的控制器
 */

public class UserInfoResultDataControl
{
    private static final String SHOP_ID_KEY = "shopid_key";
    private static final String TAG="UserInfoResultDataManager";
    private static final String USER_INFO_KEY="userinfo_key";
    private Context context;
    private UserInfoResultBean userInfoResultBean;
    private static UserInfoResultDataControl instance;
    private UserInfoResultDataControl(Context context)
    {
        this.context=context;
    }
    /**
     * The context from the first call is used for all preference access; later contexts are
     * ignored.
     */
    public static synchronized UserInfoResultDataControl getInstance(Context context)
    {
        if(instance==null)
        {
            instance=new UserInfoResultDataControl(context);
        }
        return instance;
    }

    /**
     * If nothing is stored the result is null, and because null stays in the cache field the load
     * is tried again on the next call.
     */
    public UserInfoResultBean getUserInfoResultBean() {
        if(userInfoResultBean==null)
        {
            userInfoResultBean = loadUserInfo();
        }
        return userInfoResultBean;
    }

    /**
     * 将用户信息从sharepreference中取出来
     * @return
     */
    private UserInfoResultBean loadUserInfo() {
        SharePreferRenceUtil preferRenceUtil= SharePreferRenceUtil.getInstance(context);
        String userInfoJson=preferRenceUtil.getString(USER_INFO_KEY,"");
        if(StringTools.isEmpty(userInfoJson))
        {
            return null;
        }else
        {
            return JsonUtil.toObject(userInfoJson,UserInfoResultBean.class);
        }
    }

    /**
     * Only the first permission entry counts: a list with permissions 3 then 5 yields 3, while no
     * user info or an empty list yields -1.
     */
    public int getPermission()
    {
        if(userInfoResultBean==null)
        {
            userInfoResultBean=getUserInfoResultBean();
        }
        if(userInfoResultBean!=null)
        {
            Log.i(TAG,"getPermission: "+userInfoResultBean);
            List<PermissionBean> permissionBeen=userInfoResultBean.getPermissionList();
            if(!ListUtil.isEmpty(permissionBeen))
            {
                return permissionBeen.get(0).getPermission();
            }else
            {
                return -1;
            }
        }else
        {
            return -1;
        }
    }

    /**
     * 设置用户通过登录得到的信息
     * @param userInfoResultBean
     */
    public void setUserInfoResultBean(UserInfoResultBean userInfoResultBean) {
        // The memory cache and the stored copy are updated together, so a later process reads the
        // same value back through loadUserInfo.
        this.userInfoResultBean = userInfoResultBean;
        saveUserInfo(userInfoResultBean);
    }

    /**
     * 存储用户信息到sharepreference中去
     * @param userInfoResultBean
     */
    private void saveUserInfo(UserInfoResultBean userInfoResultBean)
    {
        SharePreferRenceUtil preferRenceUtil= SharePreferRenceUtil.getInstance(context);
        if(userInfoResultBean==null)
        {
            // Null is written as an empty string in place of JSON, which clears the stored user
            // info rather than removing the key.
            preferRenceUtil.putString(USER_INFO_KEY,"");
        }else
        {
           String userInfoJson=JsonUtil.toJson(userInfoResultBean);
            preferRenceUtil.putString(USER_INFO_KEY,userInfoJson);
        }
    }



    /**
     * 从UserInfoResultBean中获取shopId
     * @param userInfoResultBean
     * @return
     */
    public int getShopIdFromUserInfo(UserInfoResultBean userInfoResultBean)
    {
        // Works on the bean passed in, not the cached one, and returns -1 for a null bean, an
        // empty list or a null first entry.
        if(userInfoResultBean==null)
        {
            return -1;
        }else
        {
            List<PermissionBean> permissionBeen=userInfoResultBean.getPermissionList();
            if(ListUtil.isEmpty(permissionBeen))
            {
                return -1;
            }else
            {
                PermissionBean permissionBean=permissionBeen.get(0);
                if(permissionBean==null)
                {
                    return -1;
                }else
                {
                    return permissionBean.getShopId();
                }

            }
        }
    }
    /**
     * 获取shopID
     * @return
     */
    public int getShopId()
    {
        // Reads the separately stored shop id, giving -1 when it was never set or after
        // clearShopId; for example setShopId(12) then getShopId() gives 12.
        SharePreferRenceUtil preferRenceUtil= SharePreferRenceUtil.getInstance(context);
        return preferRenceUtil.getInt(SHOP_ID_KEY,-1);
    }

    public void setShopId(int shopId)
    {
        SharePreferRenceUtil preferRenceUtil= SharePreferRenceUtil.getInstance(context);
        preferRenceUtil.putInt(SHOP_ID_KEY,shopId);
    }
    public void clearShopId()
    {
        setShopId(-1);
    }
    public void clearUserInfoBean()
    {
        // Clears both the memory copy and the stored JSON, unlike clearData.
        setUserInfoResultBean(null);
    }
    public void clearData()
    {
        // Drops only the in-memory copy, so the next getUserInfoResultBean reloads it from
        // preferences.
        userInfoResultBean=null;
    }
}
