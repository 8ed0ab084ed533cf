/*
 * Builds RxJava Observables for the app's HTTP endpoints, one public method per call. Each method
 * creates a Retrofit service interface from RetrofitManager, calls one endpoint and passes the
 * resulting Observable<HttpResultBean<T>> through a shared pipeline. That pipeline unwraps the
 * bean into its data or a RequestFailException, binds the subscription to the activity's DESTROY
 * event, runs the call on the io scheduler and delivers on the main thread. It then hands errors
 * to ExceptionUtil's consumers, logs each item and, for most methods, shows a cancellable wait
 * panel until the stream ends. The patch config, file download and no-common-param user info calls
 * skip parts of this pipeline.
 */
package com.velvovex.r2.net;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.velvovex.r2.bean.AppointMentIncreaseNumBean;
import com.velvovex.r2.bean.AuthLoginResultBean;
import com.velvovex.r2.bean.AutoUpgradeResultBean;
import com.velvovex.r2.bean.ClerkData;
import com.velvovex.r2.bean.ClerkPerformanceBean;
import com.velvovex.r2.bean.ConvertScoreDetail;
import com.velvovex.r2.bean.CouponBean;
import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.LoginInfoResultBean;
import com.velvovex.r2.bean.ModifyTelPostBean;
import com.velvovex.r2.bean.MyAccountShopInfoBean;
import com.velvovex.r2.bean.NewComerTaskBean;
import com.velvovex.r2.bean.OldMemberInputBean;
import com.velvovex.r2.bean.ProvienceBean;
import com.velvovex.r2.bean.PullMessageBean;
import com.velvovex.r2.bean.PullMessageIncreaseNumBean;
import com.velvovex.r2.bean.PushStateUpdatePostBean;
import com.velvovex.r2.bean.RecommendNameBean;
import com.velvovex.r2.bean.RegisterPostBean;
import com.velvovex.r2.bean.RenewRulesVO;
import com.velvovex.r2.bean.ResetPasswordPostBean;
import com.velvovex.r2.bean.RobustBean;
import com.velvovex.r2.bean.ScoreDialogBean;
import com.velvovex.r2.bean.ScoreRuleListBean;
import com.velvovex.r2.bean.ShopAccountNumBean;
import com.velvovex.r2.bean.ShopHeadUpdateBean;
import com.velvovex.r2.bean.ShopInfoEditPostBean;
import com.velvovex.r2.bean.ShopSetStatusBean;
import com.velvovex.r2.bean.ShopSetupPostBean;
import com.velvovex.r2.bean.ShopSetupResultBean;
import com.velvovex.r2.bean.UpgradeAutoByDwtTelPostBean;
import com.velvovex.r2.bean.UpgradeByAuthPostBean;
import com.velvovex.r2.bean.UpgradeByDwtTelPostBean;
import com.velvovex.r2.bean.UpgradeByDwtTelResultBean;
import com.velvovex.r2.bean.UpgradeByMjbTelPostBean;
import com.velvovex.r2.bean.UserHeadShotUpdatePostBean;
import com.velvovex.r2.bean.UserInfoResultBean;
import com.velvovex.r2.bean.VipAllConsumeOrderBean;
import com.velvovex.r2.control.SmsCodeUsageControl;
import com.velvovex.r2.datacontrol.UserInfoResultDataControl;
import com.velvovex.r2.net.interfaces.AppointMentService;
import com.velvovex.r2.net.interfaces.AuthorizeBindService;
import com.velvovex.r2.net.interfaces.BindToShopService;
import com.velvovex.r2.net.interfaces.CardTypeService;
import com.velvovex.r2.net.interfaces.CityService;
import com.velvovex.r2.net.interfaces.ClerkService;
import com.velvovex.r2.net.interfaces.CouponService;
import com.velvovex.r2.net.interfaces.DownLoadFileService;
import com.velvovex.r2.net.interfaces.LoginService;
import com.velvovex.r2.net.interfaces.MemberService;
import com.velvovex.r2.net.interfaces.NewComerService;
import com.velvovex.r2.net.interfaces.OrderService;
import com.velvovex.r2.net.interfaces.ProjectItemService;
import com.velvovex.r2.net.interfaces.PullMessageService;
import com.velvovex.r2.net.interfaces.RegisterService;
import com.velvovex.r2.net.interfaces.RobustService;
import com.velvovex.r2.net.interfaces.ScoreService;
import com.velvovex.r2.net.interfaces.SettingService;
import com.velvovex.r2.net.interfaces.ShopInfoService;
import com.velvovex.r2.net.interfaces.UserInfoService;
import com.velvovex.r2.util.ExceptionUtil;
import com.velvovex.r2.util.JsonUtil;
import com.velvovex.r2.util.ProgressBarManager;
import com.velvovex.r2.util.UserPermissionUtil;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * retrofit请求构造工具类
 */
public class RetroitRequset
{
    /**
     * Created lazily by getInstance. The class has no instance fields, so this one object only
     * serves as the entry point for the request methods and carries no per-request state.
     */
    private static RetroitRequset instance;
    /**
     * Tag used when HttpResultMapper logs each raw response bean; the operator classes below
     * declare their own TAG constants that shadow this one.
     */
    private static final String TAG = "RetroitRequset";

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private RetroitRequset()
    {

    }

    /**
     * 获取 RetroitRequset 实例
     *
     * @return RetroitRequset 实例
     */
    public synchronized static RetroitRequset getInstance()
    {
        // getInstance is synchronized, so two threads calling it at once cannot both see null and
        // each create an instance.
        if (instance == null)
        {
            instance = new RetroitRequset();
        }
        return instance;
    }

    /**
     * 第三方授权绑定
     */
    public Observable<String> authorizeBind(Activity activity, Context context, ActivityLifecycleProvider provider, final int type,String unionid,String accesstoken) {
        // Each request method builds a fresh service proxy from the Retrofit object held by
        // RetrofitManager; the proxy is not cached in this class.
        AuthorizeBindService service = RetrofitManager.getInstance(context).getRetrofit().create(AuthorizeBindService.class);
        // Passes a fixed 1 as the first argument, ahead of type, unionid and accesstoken. It goes
        // through requestWithProgress, so the wait panel stays up until the bind completes or
        // fails.
        return requestWithProgress(service
                .authorizeBind(1, type,unionid,accesstoken), activity, provider);
    }

    /**
     * Returns the list of ProvienceBean from CityService through the progress pipeline. A null
     * data field is passed on as is, because HttpResultMapper only checks isSuccess before
     * returning getData.
     */
    public Observable<List<ProvienceBean>> getCitys(Activity activity, Context context, ActivityLifecycleProvider provider) {
        CityService cityService = RetrofitManager.getInstance(context).getRetrofit().create(CityService.class);
        return requestWithProgress(cityService.getCitys(), activity, provider);
    }

    /**
     * 自动升级
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<AutoUpgradeResultBean> autoUpgrade(Activity activity, Context context, ActivityLifecycleProvider provider) {
        // Runs the autoUpgrade endpoint with no arguments; the result bean is delivered on the
        // main thread once the wait panel has been handled.
        UserInfoService service = RetrofitManager.getInstance(context).getRetrofit().create(UserInfoService.class);
        return requestWithProgress(service.autoUpgrade(), activity, provider);
    }

    /**
     * 迷糊版本登录请求,不带公共参数,也不显示加载指示器
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<UserInfoResultBean> mjbLoginUserInfo(Activity activity, Context context, ActivityLifecycleProvider provider
    , String token)
    {
        // A new RetrofitManagerNoCommonParam is built on every call instead of using the shared
        // RetrofitManager, so requests here go through that manager's own Retrofit setup.
        RetrofitManagerNoCommonParam retrofitManagerNoCommonParam=new RetrofitManagerNoCommonParam();
        // The bearer token is passed explicitly to getUserInfo, unlike the no-argument getUserInfo
        // overload used further down.
        Observable<UserInfoResultBean> observable=
                retrofitManagerNoCommonParam.getRetrofit().create(UserInfoService.class).getUserInfo(token)
                .map(new HttpResultMapper<UserInfoResultBean>());
        // Only lifecycle binding and threading are applied here. There is no NetExceptionOperator,
        // NetLogOperator or NetProgressOperator, so a RequestFailException thrown by the mapper
        // reaches the caller's onError without ExceptionUtil handling, logging or a wait panel.
        return observable.compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 编辑店铺信息
     *
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<ShopSetupResultBean> shopUpdate(Activity activity, Context context, ActivityLifecycleProvider provider,
                                                      ShopInfoEditPostBean postBean) {
        // Posts the edited shop fields from ShopInfoEditPostBean and returns the same
        // ShopSetupResultBean type that shopSetUp returns.
        return requestWithProgress(RetrofitManager.getInstance(context).getRetrofit().create(ShopInfoService.class)
                .shopUpdate(postBean), activity, provider);
    }

    /**
     * shopSetUp
     *
     * @param activity
     * @param context
     * @param provider
     * @param postBean
     * @return
     */
    public Observable<ShopSetupResultBean> shopSetUp(Activity activity, Context context,
                                                     ActivityLifecycleProvider provider,
                                                     ShopSetupPostBean postBean) {
        // Posts the shop setup bean to ShopInfoService; errors are shown through ExceptionUtil
        // before the caller's onError runs.
        return requestWithProgress(RetrofitManager.getInstance(context).getRetrofit().create(ShopInfoService.class)
                .shopSetUp(postBean), activity, provider);
    }


    /**
     * update shop icon
     *
     * @param activity
     * @param context
     * @param provider
     * @param bean
     * @return
     */
    public Observable<String> updateShopIcon(Activity activity, Context context, ActivityLifecycleProvider provider, ShopHeadUpdateBean bean) {
        // Sends the new shop icon in ShopHeadUpdateBean; the server's data field is returned as a
        // String.
        return requestWithProgress(RetrofitManager.getInstance(context).getRetrofit().create(ShopInfoService.class)
                .updateShopIcon(bean), activity, provider);
    }

    /**
     * update user icon
     *
     * @param activity
     * @param context
     * @param provider
     * @param bean
     * @return
     */
    public Observable<String> updateUserIcon(Activity activity, Context context, ActivityLifecycleProvider provider, UserHeadShotUpdatePostBean bean) {
        // The user icon update also goes through ShopInfoService, not UserInfoService.
        return requestWithProgress(RetrofitManager.getInstance(context).getRetrofit().create(ShopInfoService.class)
                .updateUserIcon(bean), activity, provider);
    }

    /**
     * 透过授权升级
     * @param activity
     * @param context
     * @param provider
     * @param bean
     * @return
     */
    public Observable<UpgradeByDwtTelResultBean> upgradeByAuth(Activity activity, Context context, ActivityLifecycleProvider provider, UpgradeByAuthPostBean bean)
    {
        // Upgrade by authorization is routed through LoginService and yields the same result type
        // as the tel-based upgrade methods.
        return requestWithProgress(RetrofitManager.getInstance(context).getRetrofit().create(LoginService.class)
                .upgradeByAuth(bean), activity, provider);
    }

    /**
     * 验证米聚宝短信验证码
     *
     * @param activity
     * @param context
     * @param provider
     * @param tel 电话
     * @param usage 验证码用途 @see SmsCodeUsage
     * @param sign 验证码
     * @return
     */
    public Observable<String> verifyMjbSmsCode(Activity activity, Context context, ActivityLifecycleProvider provider,String tel, String usage, String sign) {
        // SmsCodeUsageControl.usage is a static field read at call time, so whatever value it
        // holds when this method runs is sent as the fourth argument, separate from the usage
        // parameter.
        LoginService service = RetrofitManager.getInstance(context).getRetrofit().create(LoginService.class);
        return requestWithProgress(service
                .verifyMjbSmsCode(tel, usage, sign, SmsCodeUsageControl.usage), activity, provider);
    }

    public Observable<String> verifyDwtSmsCode(Activity activity, Context context, ActivityLifecycleProvider provider,String tel, String usage, String sign) {
        // Same argument layout as verifyMjbSmsCode, calling the verifyDwtSmsCode endpoint instead.
        LoginService service = RetrofitManager.getInstance(context).getRetrofit().create(LoginService.class);
        return requestWithProgress(service
                .verifyDwtSmsCode(tel, usage, sign, SmsCodeUsageControl.usage), activity, provider);
    }


    /**
     * 验证短信验证码
     *
     * @param activity
     * @param context
     * @param provider
     * @param tel 电话
     * @param usage 验证码用途 @see SmsCodeUsage
     * @param sign 验证码
     */
    public Observable<String> verifySmsCode(Activity activity, Context context, ActivityLifecycleProvider provider,String tel, String usage, String sign) {
        // Same argument layout as the two variants above, calling the plain verifySmsCode
        // endpoint.
        LoginService service = RetrofitManager.getInstance(context).getRetrofit().create(LoginService.class);
        return requestWithProgress(service
                .verifySmsCode(tel, usage, sign, SmsCodeUsageControl.usage), activity, provider);
    }

    /**
     * 登出
     *
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<String> logout(Activity activity, Context context, ActivityLifecycleProvider provider)
    {
        // Logout goes through the progress pipeline; nothing here clears local login state, so the
        // caller must do that after success.
        UserInfoService service = RetrofitManager.getInstance(context).getRetrofit().create(UserInfoService.class);
        return requestWithProgress(service.logout(), activity, provider);
    }

    /**
     * 迷糊版升级到店无忧
     */
    public Observable<UpgradeByDwtTelResultBean> upgradeAutoByDwtTel(Activity activity, Context context, ActivityLifecycleProvider provider, UpgradeAutoByDwtTelPostBean bean)
    {
        // Posts the prepared UpgradeAutoByDwtTelPostBean unchanged to LoginService.
        LoginService service = RetrofitManager.getInstance(context).getRetrofit().create(LoginService.class);
        return requestWithProgress(service.upgradeAutoByDwtTel(bean), activity, provider);

    }

    /**
     * 店无忧升级到米聚宝
     */
    public Observable<UpgradeByDwtTelResultBean> upgradeByMjbTel(Activity activity, Context context, ActivityLifecycleProvider provider, UpgradeByMjbTelPostBean bean)
    {
        // Posts UpgradeByMjbTelPostBean unchanged; the result is an UpgradeByDwtTelResultBean like
        // the other upgrade calls.
        LoginService service = RetrofitManager.getInstance(context).getRetrofit().create(LoginService.class);
        return requestWithProgress(service.upgradeByMjbTel(bean), activity, provider);
    }

    /**
     * 更改绑定手机
     *
     * @param activity
     * @param context
     * @param provider
     */
    public Observable<LoginInfoResultBean> modifyTel(Activity activity, Context context, ActivityLifecycleProvider provider, ModifyTelPostBean bean) {
        // Posts the new binding in ModifyTelPostBean and returns login info from the server.
        UserInfoService service = RetrofitManager.getInstance(context).getRetrofit().create(UserInfoService.class);
        return requestWithProgress(service.modifyTel(bean), activity, provider);
    }

    /**
     * 店无忧老用户升级
     */
    public Observable<UpgradeByDwtTelResultBean> upgradeByDwtTel(Activity activity, Context context, ActivityLifecycleProvider provider,
                                                                 String account, String password) {
        LoginService service = RetrofitManager.getInstance(context).getRetrofit().create(LoginService.class);
        // Unlike the other upgrade calls, the post bean is built here from the two strings; the
        // account string is stored in the bean's tel field.
        UpgradeByDwtTelPostBean bean=new UpgradeByDwtTelPostBean();
        bean.setPassword(password);
        bean.setTel(account);
        return requestWithProgress(service.upgradeByDwtTel(bean), activity, provider);
    }

    /**
     * 获取userinfo
     */
    public Observable<UserInfoResultBean> getUserInfo(Activity activity, Context context, ActivityLifecycleProvider provider) {
        // The token-less getUserInfo overload, going through the shared RetrofitManager and the
        // full progress pipeline.
        UserInfoService service = RetrofitManager.getInstance(context).getRetrofit().create(UserInfoService.class);
        return requestWithProgress(service.getUserInfo(), activity, provider);
    }

    public Observable<AuthLoginResultBean> qqLogin(Activity activity, Context context, ActivityLifecycleProvider provider,String accesstoken,String qqid) {
        // Copied into final locals so the anonymous Action1 below can capture them.
        final String openId = qqid;
        final String accessToken = accesstoken;
        // QQ login calls authLogin2 with source 2, an empty code, the access token and the QQ id
        // as openid.
        return (authLogin2(activity, context, provider, "", 2, accesstoken, qqid)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends AuthLoginResultBean>>() {
                    @Override
                    public Observable<? extends AuthLoginResultBean> call(Throwable throwable) {
                        return handleLoginError(throwable);
                    }

                    private Observable<? extends AuthLoginResultBean> handleLoginError(Throwable throwable) {
                        // Only a RequestFailException carrying error code 20215 is turned into a
                        // value. For example, a failed response with errCode 20215 becomes one
                        // empty AuthLoginResultBean.
                        if (throwable instanceof RequestFailException &&
                                ((RequestFailException) throwable).getErrorCode() == 20215) {
                            return Observable.just(new AuthLoginResultBean());
                        }
                        // Any other error, including network failures, becomes a stream that
                        // completes with no items, so callers must handle completion without
                        // onNext.
                        return Observable.empty();
                    }
                })).doOnNext(new Action1<AuthLoginResultBean>() {
                    // doOnNext runs for both the server's bean and the substituted empty bean. In
                    // the 20215 case the caller still receives a bean carrying the QQ id and
                    // access token.
                    @Override
                    public void call(AuthLoginResultBean authLoginResultBean) {
                        applyOpenIdAndToken(authLoginResultBean);
                    }

                    public void applyOpenIdAndToken(AuthLoginResultBean bean)
                    {
                        // The QQ id is stored as the openId and the access token as accessToken,
                        // so a caller can reuse them after login.
                        bean.setOpenId(openId);
                        bean.setAccessToken(accessToken);
                    }
                });
    }

    public Observable<AuthLoginResultBean> weChatLogin(Activity activity, Context context, ActivityLifecycleProvider provider,String code) {
        // Copied into a final local so the anonymous Action1 below can capture it.
        final String mcode = code;
        // WeChat login calls authLogin2 with source 1, the authorization code, and empty token and
        // openid.
        return (authLogin2(activity, context, provider, code, 1, "", "")
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends AuthLoginResultBean>>() {
                    @Override
                    public Observable<? extends AuthLoginResultBean> call(Throwable throwable) {
                        return handleLoginError(throwable);
                    }

                    // Same recovery as qqLogin: error code 20215 yields one empty bean; every
                    // other error ends the stream with no items.
                    private Observable<? extends AuthLoginResultBean> handleLoginError(Throwable throwable) {
                        if (throwable instanceof RequestFailException &&
                                ((RequestFailException) throwable).getErrorCode() == 20215) {
                            return Observable.just(new AuthLoginResultBean());
                        }
                        return Observable.empty();
                    }
                })).doOnNext(new Action1<AuthLoginResultBean>() {
                    // Like qqLogin, this also runs for the substituted empty bean, so the caller
                    // always gets the WeChat code back on whatever bean is emitted.
                    @Override
                    public void call(AuthLoginResultBean authLoginResultBean) {
                        applyCode(authLoginResultBean);
                    }

                    public void applyCode(AuthLoginResultBean bean)
                    {
                        // Stores the authorization code so a caller can reuse it after login.
                        bean.setCode(mcode);
                    }
                });
    }

    /**
     * 微信qq第三方授权登录，post
     * @param activity
     * @param context
     * @param provider
     * @param code
     * @param source
     * @param token
     * @param openid
     * @return
     */
    private Observable<AuthLoginResultBean> authLogin2(Activity activity, Context context,ActivityLifecycleProvider provider, String code, int source, String token, String openid) {
        // Shared by qqLogin and weChatLogin; the source value selects the provider and the unused
        // fields are sent as empty strings.
        LoginService service = RetrofitManager.getInstance(context).getRetrofit().create(LoginService.class);
        return requestWithProgress(service.authLogin(code, source, token, openid), activity,provider);
    }

    /**
     * 普通登录
     * @param activity
     * @param context
     * @param provider
     * @param account
     * @param password
     * @return
     */
    public Observable<LoginInfoResultBean> login(Activity activity, Context context, ActivityLifecycleProvider provider, String account, String password, String pushToken) {
        // Password login also sends the push token, so the server receives it with each login.
        LoginService service = RetrofitManager.getInstance(context).getRetrofit().create(LoginService.class);
        return requestWithProgress(service.login(account, password, pushToken), activity,provider);
    }

    /**
     * 发送短信验证码
     *
     * @param activity
     * @param context
     * @param tel 电话
     * @param usage 验证码用途 @see SmsCodeUsage
     * @param sign 验证码
     */
    public Observable<String> sendDwtSmsVerifyCode(Activity activity, Context context, ActivityLifecycleProvider provider,String tel, String usage, String sign) {
        UserInfoResultDataControl.getInstance(context).getUserInfoResultBean();
        // Builds the RegisterService proxy; the code is sent through the sendSmsDwtVerifyCode
        // endpoint with SmsCodeUsageControl.usage as the fourth argument.
        RegisterService service = RetrofitManager.getInstance(context).getRetrofit().create(RegisterService.class);
        return requestWithProgress(service
                .sendSmsDwtVerifyCode(tel, usage, sign,SmsCodeUsageControl.usage), activity, provider);
    }

    public Observable<String> sendMjbSmsVerifyCode(Activity activity, Context context, ActivityLifecycleProvider provider,String tel, String usage, String sign) {
        UserInfoResultDataControl.getInstance(context).getUserInfoResultBean();
        // Same as the method above, calling sendSmsMjbVerifyCode.
        RegisterService service = RetrofitManager.getInstance(context).getRetrofit().create(RegisterService.class);
        return requestWithProgress(service
                .sendSmsMjbVerifyCode(tel, usage, sign,SmsCodeUsageControl.usage), activity, provider);
    }



    /**
     * 发送短信验证码
     *
     * @param activity
     * @param context
     * @param provider
     * @param tel 电话
     * @param usage 验证码用途 @see SmsCodeUsage
     * @param sign 验证码
     */
    public Observable<String> sendSmsVerifyCode(Activity activity, Context context, ActivityLifecycleProvider provider,String tel, String usage, String sign) {
        UserInfoResultDataControl.getInstance(context).getUserInfoResultBean();
        // Same as the two methods above, calling the plain sendSmsVerifyCode endpoint.
        RegisterService service = RetrofitManager.getInstance(context).getRetrofit().create(RegisterService.class);
        return requestWithProgress(service
                .sendSmsVerifyCode(tel, usage, sign,SmsCodeUsageControl.usage), activity, provider);
    }

    /**
     * 米聚宝版更改密码
     * @param activity
     * @param context
     * @param provider
     * @param postPostBean
     * @return
     */
    public Observable<LoginInfoResultBean> resetMjbPass(Activity activity, Context context, ActivityLifecycleProvider provider, ResetPasswordPostBean postPostBean) {
        // The three reset methods take the same ResetPasswordPostBean and differ only in the
        // UserInfoService endpoint they call.
        UserInfoService service = RetrofitManager.getInstance(context).getRetrofit().create(UserInfoService.class);
        return requestWithProgress(service.resetMjbPass(postPostBean), activity, provider);
    }

    public Observable<LoginInfoResultBean> resetDwtPass(Activity activity, Context context, ActivityLifecycleProvider provider, ResetPasswordPostBean postPostBean) {
        // Calls resetDwtPass; the result is login info, like the other reset methods.
        UserInfoService service = RetrofitManager.getInstance(context).getRetrofit().create(UserInfoService.class);
        return requestWithProgress(service.resetDwtPass(postPostBean), activity, provider);
    }

    /**
     * 更新密码
     * @param activity
     * @param context
     * @param provider
     * @param postPostBean
     * @return
     */
    public Observable<LoginInfoResultBean> resetPass(Activity activity, Context context, ActivityLifecycleProvider provider, ResetPasswordPostBean postPostBean) {
        // Calls the plain resetPass endpoint.
        UserInfoService service = RetrofitManager.getInstance(context).getRetrofit().create(UserInfoService.class);
        return requestWithProgress(service.resetPass(postPostBean), activity, provider);
    }

    /**
     * 注册
     * @param activity
     * @param context
     * @param provider
     * @param bean
     * @return
     */
    public Observable<LoginInfoResultBean> register(Activity activity, Context context, ActivityLifecycleProvider provider,RegisterPostBean bean) {
        // Posts the registration bean to RegisterService and returns the new login info.
        RegisterService service = RetrofitManager.getInstance(context).getRetrofit().create(RegisterService.class);
        return requestWithProgress(service.register(bean),activity, provider);
    }

    /**
     * 获取优惠券详细信息
     * @param activity
     * @param context
     * @param provider
     * @param id
     * @return
     */
    public Observable<CouponBean> queryCouponBean(Activity activity, Context context, ActivityLifecycleProvider provider, String id) {
        // Looks up one coupon by its id string through CouponService.
        CouponService service = RetrofitManager.getInstance(context).getRetrofit().create(CouponService.class);
        return requestWithProgress(service.queryCoupon(id), activity, provider);
    }

    /**
     * 获取优惠券列表
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<List<CouponBean>> getCouponBeans(Activity activity, Context context, ActivityLifecycleProvider provider) {
        // Fetches the whole coupon list with no paging parameters.
        CouponService service = RetrofitManager.getInstance(context).getRetrofit().create(CouponService.class);
        return requestWithProgress(service.getCouponList(), activity, provider);
    }

    /**
     * 获取功能设置信息
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<ShopSetStatusBean> getShopSetStatusBean(Activity activity, Context context, ActivityLifecycleProvider provider) {
        // Reads the shop's feature settings from SettingService.
        SettingService service = RetrofitManager.getInstance(context).getRetrofit().create(SettingService.class);
        return requestWithProgress(service.getShopSetStatus(), activity, provider);
    }

    /**
     * 获取充值卡推荐名列表
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    private Observable<RecommendNameBean> fetchRecommendName(Activity activity, Context context, ActivityLifecycleProvider provider, String name,int cardType) {
        CardTypeService service = RetrofitManager.getInstance(context).getRetrofit().create(CardTypeService.class);
        return request(service.getCardRecommendBean(name, cardType), activity, provider);
    }


    /**
     * 执行请求，并同时应用线程控制，异常响应控制，log打印
     * @param requestObserver
     * @param <T>
     * @return
     */
    private <T> Observable<T> request(Observable<HttpResultBean<T>> requestObserver, Activity activity, ActivityLifecycleProvider provider)
    {
        // The same pipeline as requestWithProgress but without NetProgressOperator. Use it for
        // background or paged loads where a blocking wait panel is not wanted.
        return mapResult(requestObserver, activity, provider);
    }

    /**
     * 查询更新服务器更新信息
     * @param version
     * @param context
     * @return
     */
    public Observable<List<RobustBean>> getPatchConfigs(String version, Context context)
    {
        // Returns the raw list with no HttpResultMapper, lifecycle binding, exception consumers or
        // logging. Only threading is applied, so the caller gets every error directly and the
        // request runs until it ends or the caller unsubscribes.
        return RetrofitManager.getInstance(context).getRetrofit().create(RobustService.class)
                .getRobustConfigs(version)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 下载更新包
     * @param fileName
     * @param context
     * @return
     */
    public Observable<ResponseBody> downloadFile(String fileName, Context context)
    {
        // Same treatment as getPatchConfigs: the ResponseBody is delivered on the main thread with
        // no lifecycle binding and no error handling from this class.
        return RetrofitManager.getInstance(context).getRetrofit().create(DownLoadFileService.class)
                .downloadPatchFile(fileName).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取充值卡推荐名列表
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<RecommendNameBean> getRecommendName(Activity activity, Context context, ActivityLifecycleProvider provider, String name) {
        // Uses request rather than requestWithProgress, so name lookups do not show the wait
        // panel.
        ProjectItemService service = RetrofitManager.getInstance(context).getRetrofit().create(ProjectItemService.class);
        return request(service.getRecommedName(name), activity, provider);
    }

    /**
     * 获取员工信息
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<List<ClerkData>> getClerkDatas(Activity activity, Context context, ActivityLifecycleProvider provider, boolean type) {
        // The boolean is passed straight to getClerkList as its only argument.
        ClerkService service = RetrofitManager.getInstance(context).getRetrofit().create(ClerkService.class);
        return requestWithProgress(service.getClerkList(type), activity, provider);
    }

    /**
     * 获取员工业绩信息
     * @param activity
     * @param context
     * @param provider
     * @param isFullMould
     * @return
     */
    public Observable<List<ClerkPerformanceBean>> getClerkPermances(Activity activity, Context context, ActivityLifecycleProvider provider, boolean isFullMould) {
        // The boolean is passed straight to getClerkPerformance as its only argument.
        ClerkService service = RetrofitManager.getInstance(context).getRetrofit().create(ClerkService.class);
        return requestWithProgress(service.getClerkPerformance(isFullMould), activity, provider);
    }

    /**
     * 拉取消息的增量数目
     *
     * @param activity
     * @param context
     * @param provider
     * @param type
     * @return
     */
    public Observable<PullMessageIncreaseNumBean> getPullMsgIncreaseNum(Activity activity,
                                                                        Context context,
                                                                        ActivityLifecycleProvider provider, int type)
    {
        // Builds the PullMessageService proxy used for the increment-count query.
        PullMessageService service = RetrofitManager.getInstance(context)
                .getRetrofit().create(PullMessageService.class);
        // Passes the message type and returns the count bean through the progress pipeline.
        return requestWithProgress(service.getPullMsgIncreaseNum(type), activity, provider);

    }

    /**
     * 获取拉取消息的具体数值
     *
     * @param activity
     * @param context
     * @param provider
     * @param type
     * @param status
     * @param lastId
     * @return
     */
    public Observable<List<PullMessageBean>> getPullMsgs(Activity activity,
                                                         Context context,
                                                         ActivityLifecycleProvider provider, int type, int status, int page, int limit, int lastId, boolean isCanceledOnTouchOutside)
    {
        // Builds the PullMessageService proxy used for the paged message query.
        PullMessageService service = RetrofitManager.getInstance(context)
                .getRetrofit().create(PullMessageService.class);
        // Arguments are passed in the order type, status, page, limit, lastId, which matches this
        // method's parameter order.
        Observable<HttpResultBean<List<PullMessageBean>>> observable
                = service.getPullMessages(type, status, page, limit, lastId);
        // When isCanceledOnTouchOutside is true the wait panel is shown; when false the request
        // goes through request, which is the same pipeline without the panel.
        return (isCanceledOnTouchOutside ? requestWithProgress(observable, activity, provider)
                : request(observable, activity, provider));
    }

    /**
     * 获取新手任务列表
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<List<NewComerTaskBean>> getNewComerTasks(Activity activity, Context context,
                                                               ActivityLifecycleProvider provider)
    {
        // Loads the new-comer task list through NewComerService with the wait panel.
        NewComerService service = RetrofitManager.getInstance(context).getRetrofit().create(NewComerService.class);
        return requestWithProgress(service.getNewComerTasks(), activity, provider);
    }

    /**
     * 获取店铺账户数目
     *
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<ShopAccountNumBean> getShopAccountNum(Activity activity,
                                                            Context context,
                                                            ActivityLifecycleProvider provider)
    {
        // Reads the shop's account counts from ShopInfoService.
        ShopInfoService shopInfoService = RetrofitManager.getInstance(context).getRetrofit().create(ShopInfoService.class);
        return requestWithProgress(shopInfoService.getShopAccountNum(), activity, provider);
    }

    /**
     * 获取预约消息计数
     *
     * @param activity
     * @param context
     * @param provider
     * @param type
     * @return
     */
    public Observable<AppointMentIncreaseNumBean> getAppointMentIncreaseNum(Activity activity,
                                                                            Context context,
                                                                            ActivityLifecycleProvider provider, String type)
    {
        // The type string is passed unchanged to getAppointMentIncreaseNum.
        AppointMentService appointMentService = RetrofitManager.getInstance(context).getRetrofit().create(AppointMentService.class);
        return requestWithProgress(appointMentService.getAppointMentIncreaseNum(type), activity, provider);
    }

    /**
     * 新瘸拐版我的-账户与设置的头部信息
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<MyAccountShopInfoBean> myAccountShopInfo(Activity activity,
                                                  Context context,
                                                  ActivityLifecycleProvider provider)
    {
        // The header info for the account screen comes from ScoreService.getShopInfo, not from
        // ShopInfoService.
        ScoreService scoreService = RetrofitManager.getInstance(context).getRetrofit().create(ScoreService.class);
        return requestWithProgress(scoreService.getShopInfo(), activity, provider);
    }

    /**
     * 分享预约简章
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<String> shareAppointment(Activity activity,
                                               Context context,
                                               ActivityLifecycleProvider provider)
    {
        // Returns the server's data field as a String through the progress pipeline.
        ScoreService scoreService = RetrofitManager.getInstance(context).getRetrofit().create(ScoreService.class);
        return requestWithProgress(scoreService.shareAppointment(), activity, provider);
    }

    /**
     * 更改面板推送设置
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<String> changePushState(Activity activity,
                                               Context context,
                                               ActivityLifecycleProvider provider, PushStateUpdatePostBean bean)
    {
        // Posts the push setting in PushStateUpdatePostBean and returns the data field as a
        // String.
        ScoreService scoreService = RetrofitManager.getInstance(context).getRetrofit().create(ScoreService.class);
        return requestWithProgress(scoreService.changePushState(bean), activity, provider);
    }

    /**
     * 签到
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<String> signIn(Activity activity,
                                       Context context,
                                       ActivityLifecycleProvider provider)
    {
        // Sign-in takes no arguments; the server's data field is returned as a String.
        ScoreService scoreService = RetrofitManager.getInstance(context).getRetrofit().create(ScoreService.class);
        return requestWithProgress(scoreService.signIn(), activity, provider);
    }

    /**
     * 获取积分规则列表
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<List<ScoreRuleListBean>> getScoreRuleList(Activity activity,
                                                                Context context,
                                                                ActivityLifecycleProvider provider)
    {
        // Fetches the score rule list; an empty list arrives as an empty list, and a null data
        // field arrives as null.
        ScoreService scoreService = RetrofitManager.getInstance(context).getRetrofit().create(ScoreService.class);
        return requestWithProgress(scoreService.getScoreRuleList(), activity, provider);
    }

    /**
     * 获取成就、任务弹窗
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<List<ScoreDialogBean>> getScoreDialogBeans(Activity activity,
                                                                 Context context,
                                                                 ActivityLifecycleProvider provider)
    {
        // Fetches the achievement and task dialog beans as a list.
        ScoreService scoreService = RetrofitManager.getInstance(context).getRetrofit().create(ScoreService.class);
        return requestWithProgress(scoreService.getScoreDialogBean(), activity, provider);
    }

    /**
     * 获取兑换列表情况
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<List<ConvertScoreDetail>> getConverScoreDetails(Activity activity,
                                                                      Context context,
                                                                      ActivityLifecycleProvider provider)
    {
        // Fetches the conversion details list from ScoreService.
        ScoreService scoreService = RetrofitManager.getInstance(context).getRetrofit().create(ScoreService.class);
        return requestWithProgress(scoreService.getConverScoreDetails(), activity, provider);
    }

    /**
     * 获取权益列表
     *
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<List<RenewRulesVO>> getScoreConvertRules(Activity activity,
                                                               Context context,
                                                               ActivityLifecycleProvider provider)
    {
        // Fetches the RenewRulesVO list from the getScoreConvertRules endpoint.
        ScoreService scoreService = RetrofitManager.getInstance(context).getRetrofit().create(ScoreService.class);
        return requestWithProgress(scoreService.getScoreConvertRules(), activity, provider);
    }

    /**
     * 会员购买订单列表
     *
     * @param activity
     * @param context
     * @param provider
     * @param startDate
     * @param endDate
     * @param pageSize
     * @param page
     * @param applyName
     * @param type
     * @param isCanCello_
     * @return
     */
    public Observable<List<VipAllConsumeOrderBean>> getMemberOrderList(Activity activity,
                                                                       Context context,
                                                                       ActivityLifecycleProvider provider,
                                                                       String startDate,
                                                                       String endDate,
                                                                       int pageSize,
                                                                       int page,
                                                                       int applyName, int type, boolean isCanCello_)
    {
        // Builds the OrderService proxy used for the member order query.
        OrderService orderService = RetrofitManager.getInstance(context).getRetrofit().create(OrderService.class);
        // The service expects (type, startDate, endDate, page, applyName, pageSize), which differs
        // from this method's parameter order. Keep to the service order when changing the call.
        Observable<HttpResultBean<List<VipAllConsumeOrderBean>>> observable = orderService.getMemberOrderList(type, startDate, endDate, page, applyName, pageSize);
        // isCanCello_ true shows the wait panel; false sends the request through the panel-less
        // request pipeline.
        return isCanCello_ ? requestWithProgress(observable, activity, provider) : request(observable, activity, provider);
    }

    /**
     * 员工购买订单列表
     *
     * @param activity
     * @param context
     * @param provider
     * @param startDate
     * @param endDate
     * @param pageSize
     * @param page
     * @param type
     * @param iscancelled
     * @return
     */
    public Observable<List<VipAllConsumeOrderBean>> getClerkOrderList(Activity activity,
                                                                      Context context,
                                                                      ActivityLifecycleProvider provider,
                                                                      String startDate,
                                                                      String endDate,
                                                                      int pageSize,
                                                                      int page,
                                                                      int type, boolean iscancelled)
    {
        // Builds the OrderService proxy used for the clerk order query.
        OrderService orderService = RetrofitManager.getInstance(context).getRetrofit().create(OrderService.class);
        // This five-argument getClerkOrderList takes type first; getOrderList below calls a
        // four-argument overload without type.
        Observable<HttpResultBean<List<VipAllConsumeOrderBean>>> observable = orderService.getClerkOrderList(type, pageSize, page, startDate, endDate);
        // iscancelled true shows the wait panel; false uses the panel-less pipeline.
        return (iscancelled ? requestWithProgress(observable, activity, provider) : request(observable, activity, provider));
    }

    /**
     * 总账号获取连接目标列表
     *
     * @param activity
     * @param context
     * @param provider
     * @param startDate
     * @param endDate
     * @param pageSize
     * @param page
     * @param iscancelled
     * @return
     */
    public Observable<List<VipAllConsumeOrderBean>> getOrderList(Activity activity,
                                                                 Context context,
                                                                 ActivityLifecycleProvider provider,
                                                                 String startDate,
                                                                 String endDate,
                                                                 int pageSize,
                                                                 int page, boolean iscancelled)
    {
        // Builds the OrderService proxy; the endpoint is chosen below from the user's permission.
        OrderService orderService = RetrofitManager.getInstance(context).getRetrofit().create(OrderService.class);
        Observable<HttpResultBean<List<VipAllConsumeOrderBean>>> observable;
        // The endpoint is picked from the user's permission at call time: shopkeepers get the
        // admin list, and everyone else gets the clerk list.
        if (UserPermissionUtil.isShopKeeper(context))
        {
            // Admin list, arguments in the order pageSize, page, startDate, endDate.
            observable = orderService.getAdminOrderList(pageSize, page, startDate, endDate);
        } else
        {
            // The four-argument clerk overload takes the same arguments in the same order as the
            // admin call, so both branches see identical paging and dates.
            observable = orderService.getClerkOrderList(pageSize, page, startDate, endDate);
        }
        // iscancelled true shows the wait panel; false uses the panel-less pipeline.
        return (iscancelled ? requestWithProgress(observable, activity, provider) : request(observable, activity, provider));
    }

    /**
     * 老会员录入
     *
     * @param activity
     * @param context
     * @param provider
     * @param inputBean
     * @return
     */
    public Observable<String> oldMemberInput(Activity activity,
                                                     Context context,
                                                     ActivityLifecycleProvider provider,
                                                     OldMemberInputBean inputBean)
    {
        // Posts the old member's details in OldMemberInputBean and returns the data field as a
        // String.
        MemberService composeMemberService = RetrofitManager.getInstance(context).getRetrofit().create(MemberService.class);
        return requestWithProgress(composeMemberService.oldMemberInput(inputBean), activity, provider);
    }

    /**
     *     获取被点钟对象列表
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<List<ClerkData>> getClerksOnJob(Activity activity,
                                                             Context context,
                                                             ActivityLifecycleProvider provider)
    {
        // Fetches the on-duty clerks through ClerkService with the wait panel.
        ClerkService clerkService = RetrofitManager.getInstance(context).getRetrofit().create(ClerkService.class);
        return requestWithProgress(clerkService.getClerksOnJob(), activity, provider);

    }

    /**
     * 执行请求，并同时应用线程控制，异常响应控制，log打印
     * @param requestObserver
     * @param <T>
     * @return
     */
    private <T> Observable<T> requestFragment(Observable<HttpResultBean<T>> requestObserver, Activity activity, FragmentLifecycleProvider provider)
    {
        Observable<T> observable = requestObserver.map(new HttpResultMapper<T>());
        return applyFragmentSchedulers(observable, activity, provider);
    }

    /**
     * 应用线程控制，异常响应控制，log打印
     * @param observable
     * @param <T>
     * @return
     */
    private <T> Observable<T> applyFragmentSchedulers(Observable<T> observable, Activity activity, FragmentLifecycleProvider provider)
    {
        return observable.compose(provider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new NetExceptionOperator<T>(activity))
                .lift(new NetLogOperator<T>());
    }

    /**
     * 获取shop信息
     *
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<ShopSetupResultBean> getShopInfo(Activity activity, Context context, ActivityLifecycleProvider provider) {
        // Reads shop info as a ShopSetupResultBean, the same type returned by shopSetUp and
        // shopUpdate.
        return requestWithProgress(RetrofitManager.getInstance(context).getRetrofit().create(ShopInfoService.class)
                .getShopInfo(), activity, provider);
    }

    /**
     * 绑定到指定店铺
     *
     * @param activity
     * @param context
     * @param provider
     * @return
     */
    public Observable<String> bindToShop(Activity activity, Context context, ActivityLifecycleProvider provider,
                                                 String shopCode) {
        // Sends the shop code to BindToShopService and returns the data field as a String.
        return requestWithProgress(RetrofitManager.getInstance(context).getRetrofit().create(BindToShopService.class)
                .bindToShop(shopCode), activity, provider);
    }

    /**
     * 执行请求，并同时应用线程控制，异常响应控制，log打印,及加载指示器开关控制
     * @param requestObserver
     * @param <T>
     * @return
     */
    private <T> Observable<T> requestWithProgress(Observable<HttpResultBean<T>> requestObserver, Activity activity, ActivityLifecycleProvider provider)
    {
        // NetProgressOperator is lifted last, so it sits closest to the caller. It shows the panel
        // when subscribed and sees each event only after the exception consumers and the logger
        // have handled it.
        return (mapResult(requestObserver, activity, provider).lift(new NetProgressOperator<T>(activity)));
    }

    /**
     * 将HttpResultBean<T>
     * 转换为 T
     * @param requestObserver
     * @param activity
     * @param provider
     * @param <T>
     * @return
     */
    private <T> Observable<T> mapResult(Observable<HttpResultBean<T>> requestObserver, Activity activity, ActivityLifecycleProvider provider)
    {
        // The mapper is applied before the observeOn in applyActivitySchedulers, so unwrapping
        // happens before the hop to the main thread. A failed bean becomes an onError that the
        // later wrappers receive.
        Observable<T> observable = requestObserver.map(new HttpResultMapper<T>());
        // Shared by request and requestWithProgress, so both get identical lifecycle, threading,
        // error and log handling.
        return applyActivitySchedulers(observable, activity, provider);
    }

    /**
     * 应用线程控制，异常响应控制，log打印
     * @param observable
     * @param <T>
     * @return
     */
    private <T> Observable<T> applyActivitySchedulers(Observable<T> observable, Activity activity, ActivityLifecycleProvider provider)
    {
        // bindUntilEvent ends the subscription on the activity's DESTROY. subscribeOn and
        // unsubscribeOn keep the call and its teardown on io. observeOn moves delivery to the main
        // thread, so the exception, log and progress wrappers lifted after it, and the caller, all
        // run there.
        return observable.compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new NetExceptionOperator<T>(activity))
                .lift(new NetLogOperator<T>());
    }

    /**
     * data部分的Json解析
     * @param <T>
     */
    private class HttpResultMapper<T> implements Func1<HttpResultBean<T>, T>
    {

        @Override
        public T call(HttpResultBean<T> tHttpResultBean)
        {
            return extractData(tHttpResultBean);
        }

        /**
         * Called once per response bean. Success returns the data field, which may be null;
         * failure throws, and RxJava's map turns the throw into onError for everything downstream.
         */
        public T extractData(HttpResultBean<T> tHttpResultBean) {
            // Logs the whole bean through its toString at info level before any check, so failed
            // responses are logged too.
            Log.i(TAG, "call: "+tHttpResultBean);
            if (tHttpResultBean.isSuccess())
            {
                return tHttpResultBean.getData();
            } else
            {
                // The error code, message and any data returned with the failure are carried in
                // the exception. qqLogin and weChatLogin read getErrorCode from it, and
                // ExceptionUtil receives it through NetExceptionOperator.
                throw new RequestFailException(tHttpResultBean.getErrCode(), tHttpResultBean.getErrMsg(), tHttpResultBean.getData());
            }
        }
    }

    /**
     * 网络日志打印控制
     * @param <R>
     */
    private class NetLogOperator<R> implements Observable.Operator
    {
        /**
         * Shadows the outer TAG so log lines from this operator carry their own tag.
         */
        private static final String TAG = "NetLogOperator";

        @Override
        public Object call(Object o)
        {
            // Operator is used as a raw type, so the argument arrives as Object and is cast; lift
            // always passes the downstream Subscriber here.
            return logSubscriber((Subscriber<? super R>) o);
        }

        /**
         * The returned wrapper forwards completion and errors unchanged and only adds logging to
         * onNext.
         */
        public Subscriber<? super R> logSubscriber(final Subscriber<? super R> subscriber)
        {

            return new Subscriber<R>()
            {
                @Override
                public void onCompleted()
                {
                    subscriber.onCompleted();
                }

                @Override
                public void onError(Throwable e)
                {
                    subscriber.onError(e);
                }

                @Override
                public void onNext(R o)
                {
                    // Strings are logged directly; any other item is serialized with
                    // JsonUtil.toJson so lists and beans show their fields.
                    if (o instanceof String)
                    {
                        Log.i(TAG, "onNext: " + o);
                    } else
                    {
                        Log.i(TAG, "onNext: " + JsonUtil.toJson(o));
                    }
                    // Forwarded after logging, so the log line appears before the caller handles
                    // the item.
                    subscriber.onNext(o);
                }
            };
        }
    }

    /**
     * 网络请求异常消费控制
     */
    private class NetExceptionOperator<R> implements Observable.Operator {

        private static final String TAG = "NetExceptionOperator";
        /**
         * The activity passed to each ExceptionUtil consumer on error.
         */
        private Activity activity;
        @Override
        public Object call(Object o) {
            // Raw Operator type, so the downstream Subscriber is received as Object and cast.
            return exceptionSubscriber((Subscriber<? super R>) o);
        }

        public NetExceptionOperator(Activity activity) {
            this.activity = activity;
        }

        public Subscriber<? super R> exceptionSubscriber(final Subscriber<? super R> subscriber) {
            return new Subscriber<R>(){
                @Override
                public void onCompleted() {
                    Log.i(TAG, "onCompleted: ");
                    subscriber.onCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    // Logs the original throwable with its stack trace before any consumer sees
                    // it.
                    Log.e(TAG, "onError: ",e );
                    // ExceptionUtil.createException wraps the throwable in an Observable that the
                    // four consumers below are given.
                    Observable<Exception> exceptionObservable=ExceptionUtil.createException(e);
                    // share() lets the four consumers subscribe through one shared connection to
                    // the exception Observable instead of one connection each.
                    exceptionObservable=exceptionObservable.share();
                    // The four consumers are handed the same shared Observable, one per exception
                    // category: non-200 codes, RequestFailException, connection errors and
                    // non-network errors.
                    ExceptionUtil.consumeCodeNot200Exception(activity, exceptionObservable);
                    ExceptionUtil.consumeRequestFailException(activity, exceptionObservable);
                    ExceptionUtil.consumeNetConnectException(activity, exceptionObservable);
                    ExceptionUtil.consumeNonNetException(activity,exceptionObservable);
                    // The original error is still forwarded after the consumers have been given
                    // it, so callers' onError and the progress wrapper still run.
                    subscriber.onError(e);
                }

                @Override
                public void onNext(R o) {
                    subscriber.onNext(o);
                }
            };
        }
    }

    /**
     * Public, unlike the other operators, and typed as Operator<R, R>, so call receives the
     * downstream Subscriber without a cast.
     */
    public class NetProgressOperator<R> implements Observable.Operator<R, R> {

        private static final String TAG = "NetProgressOperator";
        /**
         * The activity the wait panel is shown over.
         */
        private Activity activity;


        public NetProgressOperator(Activity activity)
        {
            this.activity = activity;
        }

        @Override
        public Subscriber<? super R> call(Subscriber<? super R> subscriber) {
            return new Subscriber<R>() {
                @Override
                public void onStart() {
                    // onStart runs when the wrapper is subscribed, before subscribeOn moves the
                    // work to io, so the panel appears on the subscribing thread before the
                    // request is sent.
                    super.onStart();
                    // The listener passed here unsubscribes this wrapper when ProgressBarManager
                    // reports the panel closed. The isUnsubscribed check keeps a second close from
                    // unsubscribing twice.
                    ProgressBarManager.loadWaitPanel(activity, true, new ProgressBarManager.OnProgressCloseListener() {
                        @Override
                        public void onClose() {
                            if (!isUnsubscribed())
                            {
                                unsubscribe();
                            }
                        }
                    });
                    // Forwards onStart so the caller's own start logic still runs after the panel
                    // is shown.
                    subscriber.onStart();
                }

                @Override
                public void onCompleted() {
                    Log.i(TAG, "onCompleted: ");
                    // Dismisses on completion and, below, on error, so the panel goes away
                    // whichever way the stream ends. onNext leaves it up, so a stream with several
                    // items keeps the panel until its end.
                    ProgressBarManager.dismissProgressBar();
                    subscriber.onCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "onError: ",e );
                    // Logs the error with its stack trace and dismisses the panel before passing
                    // the error on, so the caller's error handling runs with the panel already
                    // gone.
                    ProgressBarManager.dismissProgressBar();
                    subscriber.onError(e);
                }

                @Override
                public void onNext(R o) {
                    // Items pass through unchanged; this wrapper only manages the panel.
                    subscriber.onNext(o);
                }
            };
        }
    }

    /**
     * 下载文件
     * @param context
     * @param fileName
     * @return
     */
    public Observable<ResponseBody> downloadFile(Context context, String fileName) {
        // Same request as downloadFile(String, Context) with the parameters in the other order;
        // only threading is applied and no lifecycle binding or error handling.
        return RetrofitManager.getInstance(context).getRetrofit().create(DownLoadFileService.class)
                .downloadPatchFile(fileName).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
