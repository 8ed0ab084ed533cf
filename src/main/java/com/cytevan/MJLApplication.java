package com.cytevan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.di.DaggerApplication;
import com.cytevan.core.business_center.models.community.FaceModel;
import com.cytevan.core.business_center.route.androute.MJBRouter;
import com.cytevan.core.business_center.utils.MJBIMManager;
import com.cytevan.core.business_center.utils.MJBPlatformPushManager;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XFacesUtil;
import com.cytevan.core.business_center.utils.onlineparams.OnlineParamProxy;
import com.cytevan.core.support.Config;
import com.cytevan.core.support.image.GlideLoader;
import com.cytevan.core.support.image.ImageLoaderAppConfig;
import com.cytevan.core.support.utils.BackgroundTasks;
import com.cytevan.core.support.utils.helper.AppContextHelper;
import com.cytevan.di.DaggerAppComponent;
import com.cytevan.update.InitConfig;
import com.cytevan.update.UpdateEngine;
import com.cytevan.utils.retrofit.MJBUpdateAdapter;
import com.cytevan.utils.RouteUtil;
import com.cytevan.model.Contact;
import com.cytevan.model.MenuNode;
import com.cytevan.model.OrderInfo;
import com.cytevan.model.ShareContent;
import com.cytevan.model.UserInfo;
import com.cytevan.util.MapLocationManager;
import com.cytevan.util.UserManager;
import com.cytevan.weex.WeexFacade;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import dagger.android.AndroidInjector;

/**
 * The application of the main app (the manifest names it). It primes AppContextHelper, injects
 * itself with the app component, and starts what the app needs before its first screen: the
 * main-thread task handler, the router and the legacy routes, the stored user (and the legacy
 * layer's), online parameters, the update checks, push, IM, image loading and Weex. It also keeps the globals the
 * older screens share.
 */
public class MJLApplication extends BusinessApp {

    public static Context appContext;
    public static Context mContext;

    public int screenWidth;
    public int screenHeight;
    public int shareRequestCode;
    public int loginRequestCode;
    public boolean loggedIn;
    public boolean saleCityMode;
    public boolean needRefreshUser;
    public boolean showMakeNail;
    public int unreadCount;
    public String cityName = "";

    /** Share texts and links per platform ("sina", "tqq", "qq", ...). */
    public HashMap<String, String> userSettings = new HashMap<>();
    public HashMap<String, String> userInfo = new HashMap<>();
    public HashMap<String, String> extraInfo = new HashMap<>();
    public HashMap<String, String> headers = new HashMap<>();
    public HashMap<String, String> requestParams = new HashMap<>();
    public HashMap<String, String> shareInfo = new HashMap<>();
    /** The emoji faces: their names ("[name]") and, at the same index, their drawables. */
    public List<String> faceNameList = new ArrayList<>();
    public int[] faceDrawableIds = new int[0];
    /** The province, city and district tree (ConfigManager). */
    public List<MenuNode> images = new ArrayList<>();
    /** The settings menu entries (ConfigManager). */
    public List<Contact> topics = new ArrayList<>();
    /** Accounts saved on this device, the latest first (UserApi.saveAccountInfo). */
    public List<UserInfo> userItems = new ArrayList<>();
    /** The notice list with its group markers (UserApi.loadNotifications). */
    public List<OrderInfo> draftItems = new ArrayList<>();
    public List<OrderInfo> searchItems = new ArrayList<>();
    /** The comment notices (UserApi.loadCommentNotices). */
    public List<ShareContent> discoveryItems = new ArrayList<>();
    private final SparseArray<List<OrderInfo>> tabItems = new SparseArray<>();

    private final List<Activity> activities = new ArrayList<>();

    public static MJLApplication getInstance() {
        return (MJLApplication) BusinessApp.getInstance();
    }

    /** The notices of one type group (51 fav, 52 tutorial, 53 medal, 54 read, 55 system), kept until cleared. */
    public List<OrderInfo> getTabItems(int type) {
        List<OrderInfo> items = tabItems.get(type);
        if (items == null) {
            items = new ArrayList<>();
            tabItems.put(type, items);
        }
        return items;
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerAppComponent.builder().application(this).build();
    }

    @Override
    public void onCreate() {
        appContext = this;
        mContext = this;
        AppContextHelper.init(this);
        super.onCreate();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        BackgroundTasks.init();
        UserDataUtil.getInstance().initData(this);
        UserManager.getInstance().init(this);
        // The legacy screens' location and map searches (their shop lists read the stored location).
        MapLocationManager.getInstance().init2(this);
        OnlineParamProxy.getInstance().update(this);
        // The gray-release update check asks the static api's rule (MJBUpdateAdapter).
        UpdateEngine.getInstance().init(this, InitConfig.newBuilder().httpAdapter(new MJBUpdateAdapter()).build());
        MJBRouter.init(this);
        RouteUtil.initRouteMap();
        // GIF covers play as animations; the rest keeps Glide's defaults.
        GlideLoader.get().initialize(new ImageLoaderAppConfig(true));
        // The legacy lists' image loader (Universal-Image-Loader), with the library's defaults.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        MJBPlatformPushManager.get().register(this, Config.DEBUG);
        MJBIMManager.get().initialize(this, Config.DEBUG);
        WeexFacade.getInstance().initialize(this);
        initFaces();
    }

    /** The faces of XFacesUtil (assets faces.xml) as the older screens read them. */
    private void initFaces() {
        XFacesUtil faces = XFacesUtil.getInstance();
        faceNameList = new ArrayList<>(faces.mFacesText);
        faceDrawableIds = new int[faces.faceModels.size()];
        for (int i = 0; i < faceDrawableIds.length; i++) {
            FaceModel face = faces.faceModels.get(i);
            faceDrawableIds[i] = face.getId();
        }
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Called when a screen added by addActivity is destroyed. */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Closes the older screens, then every screen. */
    public void exitApp() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        appExit();
    }

    public Bitmap loadBitmapFromFile(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    public Bitmap getFaceBitmap(int position) {
        if (position < 0 || position >= faceDrawableIds.length) {
            return null;
        }
        return BitmapFactory.decodeResource(getResources(), faceDrawableIds[position]);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public String currentTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
