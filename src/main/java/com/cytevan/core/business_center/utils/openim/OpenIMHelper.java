/*
 * Wraps the IM SDK as one process-wide instance. initSDK sets up the SDK and builds a kit when a
 * user id is already stored, and login, logout and cheackOpenIMLoginState then drive that kit's
 * login service. The IM user id and password are kept in the SDK's preferences: they are written
 * after a successful login or an account reset, and blanked on logout or on login error codes 1
 * and 2. Every login outcome is reported to the single registered YWLoginListener. The class also
 * caches job match models by category id, tracks whether a live room is open, and reads the last
 * message text and time that logout clears.
 */
package com.cytevan.core.business_center.utils.openim;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMPrefsTools;
import com.alibaba.wxlib.util.SysUtil;
import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.models.JobMatchInfoModel;
import com.cytevan.core.business_center.models.OpenIMInfoModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;

public class OpenIMHelper {
    /**
     * Created eagerly when the class loads, and getInstance hands back this one object.
     */
    private static OpenIMHelper INSTANCE = new OpenIMHelper();
    private static final String PREF_USER_ID = "userId";
    private static final String PREF_PASSWORD = "password";
    private YWIMKit imKit;
    /**
     * User id the current imKit was built for; login compares against it to decide whether the kit
     * must be rebuilt.
     */
    private String imKitUserId;
    /**
     * In-memory cache keyed by category id, filled only through putJobMatchInfoModel.
     */
    private ArrayMap<String, JobMatchInfoModel> jobMatchModels = new ArrayMap<>();
    /**
     * Only one listener is held, so setting a new one replaces the old; every callback site checks
     * for null first.
     */
    private YWLoginListener loginListener;
    /**
     * Set true by TribeHelper when it joins a tribe and false again in its destroy.
     */
    private boolean inLiveRoom;

    public static OpenIMHelper getInstance(){
        return INSTANCE;
    }

    public static String getIMUserId(){
        // Returns the id written by saveLoginInfoToLocal; after cleanLoginInfoLocal it is blank,
        // and initSDK then skips kit creation.
        return IMPrefsTools.getStringPrefs(BusinessApp.getInstance(), PREF_USER_ID);
    }

    public boolean isInLiveRoom() {
        return inLiveRoom;
    }

    public void setInLiveRoom(boolean inLiveRoom) {
        this.inLiveRoom = inLiveRoom;
    }

    public YWIMKit getIMKit(){
        return imKit;
    }

    private void initIMKit(String userid){
        // The kit can come back null; the user id is recorded even then, so login will try again
        // for a different id.
        imKit = YWAPI.getIMKitInstance(userid, "YOUR_OPENIM_APP_KEY");
        imKitUserId = userid;
        if(imKit!=null){
            // Push message listening and notifications are set up only once a kit exists.
            GlobalConversationHelper mGlobalConversationHelper = new GlobalConversationHelper();
            mGlobalConversationHelper.addPushMessageListener();
            imKit.setEnableNotification(true);
        }
    }

    /**
     * 初始化，只含有SDK非UI模块的初始化
     */
    public void initSDK(){
        // The application and the SDK are set up before any kit is requested, so the kit built
        // below belongs to an initialised SDK.
        SysUtil.setApplication(BusinessApp.getInstance());
        YWAPI.init(BusinessApp.getInstance(), "YOUR_OPENIM_APP_KEY");
        String userId=getIMUserId();
        // With no stored id no kit is built here; login or cheackOpenIMLoginState builds one
        // later.
        if(!TextUtils.isEmpty(userId))
            initIMKit(userId);
    }

    /**
     * An existing kit is reused when it was built for this userId. Otherwise a new kit is built
     * for this userId.
     */
    public void login(final String userId, final String loginPsw){
        if(imKit==null || !TextUtils.equals(imKitUserId, userId))
            initIMKit(userId);
        // If no kit can be built, the call reports onError and makes no login attempt.
        if(imKit==null) {
            if (loginListener != null) {
                loginListener.onError();
            }
            return;
        }
        YWLoginParam loginParam = YWLoginParam.createLoginParam(userId, loginPsw);
        // The credentials passed in are saved only in onSuccess, so a failing pair never
        // overwrites the stored one.
        imKit.getLoginService().login(loginParam, new IWxCallback() {

            @Override
            public void onSuccess(Object... arg0) {
                XLogUtil.log().i("openim==loginstate=onSuccess");
                if (loginListener != null) {
                    loginListener.onSuccess();
                }
                if (imKit != null) {
                    // Sets the shortcut badge count to zero once login succeeds.
                    imKit.setShortcutBadger(0);
                }
                saveLoginInfoToLocal(userId, loginPsw);
            }

            @Override
            public void onProgress(int arg0) {

            }

            @Override
            public void onError(int code, String info) {
                // codes 1 and 2: drop the stored account and request a new one
                if (code == 1 || code == 2) {
                    cleanLoginInfoLocal();
                    // The account from resetOpenIMAccount is only saved and not logged in; the
                    // next cheackOpenIMLoginState picks it up.
                    resetOpenIMAccount();
                }
                if (loginListener != null) {
                    loginListener.onError();
                }
                XLogUtil.log().i("openim==loginstate" + info);
            }
        });
    }

    public void logout() {
        // Stored credentials and the cached last message are cleared before the SDK logout is
        // requested, so they are gone even if that logout fails; the zero time makes getNewMsgTime
        // return an empty string.
        cleanLoginInfoLocal();
        XSharePreferencesUtil.putString("newmsg", "");
        XSharePreferencesUtil.putLong("newmsgtime", 0L);
        if (imKit != null) {
            imKit.getLoginService().logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... arg0) {
                    XLogUtil.log().i("openim==loginOut");
                    // The kit is dropped only on a successful logout; on error it is kept and
                    // stays tied to imKitUserId.
                    imKit = null;
                }

                @Override
                public void onProgress(int arg0) {
                }

                @Override
                public void onError(final int errCode, String description) {
                    XLogUtil.log().i("openim==loginOut" + description);
                }
            });
        }
    }

    public void saveLoginInfoToLocal(String id, String pwd) {
        IMPrefsTools.setStringPrefs(BusinessApp.getInstance(), PREF_USER_ID, id);
        IMPrefsTools.setStringPrefs(BusinessApp.getInstance(), PREF_PASSWORD, pwd);
    }

    public void cleanLoginInfoLocal() {
        IMPrefsTools.setStringPrefs(BusinessApp.getInstance(), PREF_USER_ID, "");
        IMPrefsTools.setStringPrefs(BusinessApp.getInstance(), PREF_PASSWORD, "");
    }

    /**
     * Checks run in this order: app user not logged in gives onError; no stored IM id or password
     * fetches a server account and logs in with it; a kit that cannot be built gives onError; an
     * SDK state other than success logs in again with the stored credentials; otherwise onSuccess.
     */
    public void cheackOpenIMLoginState() {
        if (!UserDataUtil.getInstance().getLoginStatus()) {
            if (loginListener != null) {
                loginListener.onError();
            }
            return;
        }
        if (XTextUtil.isEmpty(getIMUserId()) || XTextUtil.isEmpty(getSavedPassword())) {
            getOpenIMAccount();
            return;
        }
        if (imKit == null) {
            initIMKit(getIMUserId());
        }
        if (imKit == null) {
            if (loginListener != null) {
                loginListener.onError();
            }
            return;
        }

        XLogUtil.log().i("openim==cheackOpenIMLoginState=getLoginState" + imKit.getIMCore().getLoginState());
        if (imKit.getIMCore().getLoginState() != YWLoginState.success) {
            XLogUtil.log().e("openim==relogin");
            // The relogin reuses the stored credentials; on error codes 1 and 2, login replaces
            // them through resetOpenIMAccount.
            login(getIMUserId(), getSavedPassword());
        } else {
            if (loginListener != null) {
                loginListener.onSuccess();
            }
        }
    }

    public void getOpenIMAccount() {
        // Server-issued credentials go straight to login, which saves them only once login
        // succeeds.
        UserApi.getOpenimToken(BusinessApp.getInstance(),new CallbackResponseHandler(OpenIMInfoModel.class) {
            @Override
            public void onJsonDataSuccess(Object object) {
                loginWith((OpenIMInfoModel)object);
            }

            private void loginWith(OpenIMInfoModel model) {
                login(model.getUser_id(), model.getPassword());
            }

            @Override
            public boolean onError(int statusCode, String message) {
                return super.onError(statusCode, message);
            }
        });
    }

    private void resetOpenIMAccount() {
        // Unlike getOpenIMAccount, the new credentials are only saved and not used to log in.
        UserApi.resetOpenim(BusinessApp.getInstance(),new CallbackResponseHandler(OpenIMInfoModel.class) {
            @Override
            public void onJsonDataSuccess(Object object) {
                saveAccount((OpenIMInfoModel)object);
            }
            private void saveAccount(OpenIMInfoModel model) {
                saveLoginInfoToLocal(model.getUser_id(), model.getPassword());
            }

            @Override
            public boolean onError(int statusCode, String message) {
                return super.onError(statusCode, message);
            }
        });
    }

    private String getSavedPassword() {
        return IMPrefsTools.getStringPrefs(BusinessApp.getInstance(), PREF_PASSWORD);
    }

    public JobMatchInfoModel getJobMatchModle(String sCategory_id){
        // Unknown ids give null, and so does a key stored with a null value.
        if(jobMatchModels.containsKey(sCategory_id))
            return jobMatchModels.get(sCategory_id);
        else
            return null;
    }

    public void putJobMatchInfoModel(String sCategory_id,JobMatchInfoModel infoModel){
        jobMatchModels.put(sCategory_id, infoModel);
    }

    public String getNewMsg() {
        String msg = XSharePreferencesUtil.getString("newmsg", "暂无消息");
        msg = XTextUtil.isEmpty(msg, "暂无消息");
        return msg;
    }

    public String getNewMsgTime() {
        long time = XSharePreferencesUtil.getLong("newmsgtime", 0);
        // A zero time, as written by logout or when nothing was stored, yields an empty string
        // instead of a formatted time.
        if (time != 0) {
            return XTimeUtil.getDescriptionTimeFromTimestamp(time);
        } else {
            return "";
        }
    }

    public void setYwLoginListener(YWLoginListener ywLoginListener) {
        this.loginListener = ywLoginListener;
    }

    public void removeYwLoginListener() {
        this.loginListener = null;
    }


    /**
     * Reports the result of login and cheackOpenIMLoginState without any error details.
     */
    public interface YWLoginListener {
        void onSuccess();
        void onError();
    }
}
