/*
 * Base activity that provides a shared title bar, translucent system bars, analytics calls and an
 * RxLifecycle event stream. Each lifecycle callback pushes its event into a BehaviorSubject, which
 * lifecycle, bindUntilEvent and bindToLifecycle expose so subscriptions can end with the screen.
 * The title-bar fields are set only once setContentView runs, and title text set earlier is stored
 * and applied then. Static helpers pass a Parcelable config under CONFIGKEY and a result under
 * RESULTKEY.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytevan.third_library.event_statistics.EventStatistics;
import com.velvovex.r2.R;
import com.velvovex.r2.util.ActivityManager;
import com.velvovex.r2.util.SoftInputUtil;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Method;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class DwtBaseActivity extends AutoLayoutActivity implements ActivityLifecycleProvider {
    private static final String TAG = "BaseActivity";
    protected TextView mTitle;
    protected static final String CONFIGKEY = "CONFIGKEY";
    //startForResult 的intent请求
    public static final String RESULTKEY = "RESULTKEY";

    /**
     * Kept so a title set before the view exists can be applied in initTitle.
     */
    private String title;
    protected TextView mBack;
    protected View mBackImg;
    protected TextView mEnsure;
    private View.OnClickListener backListener;
    private View.OnClickListener ensureListener;
    private String enSureText;
    private boolean showEnsure = false;
    /**
     * Last value read from the system setting; it keeps its previous value when the setting cannot
     * be found.
     */
    private boolean hasNavigationBar;

    /**
     * 从启动的Intent中解析CONFIGKEY对应的配置
     */
    protected Parcelable parseConfigIntent() {
        // Returns null when the launch Intent has no extras or no CONFIGKEY entry.
        Intent intent = getIntent();
        return parseConfig(intent, CONFIGKEY);
    }

    /**
     * 将数据以RESULTKEY放入Intent返回，并结束页面
     */
    protected void finishWithResult(Parcelable config) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DwtBaseActivity.RESULTKEY, config);
        intent.putExtras(bundle);
        // RESULT_OK is set before finish so the caller receives it.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 将config数据填入bundle
     */
    protected static Bundle obtainConfigBundle(Parcelable config) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONFIGKEY, config);
        return bundle;
    }

    /**
     * 从返回的Intent中解析RESULTKEY对应的数据
     */
    public static Parcelable parseResult(Intent intent) {
        // Counterpart of finishWithResult; returns null when nothing was returned.
        return parseConfig(intent, DwtBaseActivity.RESULTKEY);
    }

    /**
     * 将Intent解析成Parcelable
     */
    static public Parcelable parseConfig(Intent intent, String key) {
        Parcelable data = null;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                data = bundle.getParcelable(key);
            }
        }
        return data;
    }

    /**
     * Holds the latest lifecycle event and replays it to new subscribers.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before anything else, and removed again in onDestroy.
        ActivityManager.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        // Runs after the CREATE event and before any content view is set.
        initWindow();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Title views are looked up after the layout is set, since they only exist from then on.
        initTitle();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initTitle();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initTitle() {
        // Each lookup gives null when the layout lacks that view, and the code below checks for
        // null before use.
        mBack = (TextView) findViewById(R.id.title_id_text_back);
        mEnsure = (TextView) findViewById(R.id.title_id_text_ensure);

        mTitle = (TextView) findViewById(R.id.title_id_text_title);
        mBackImg = findViewById(R.id.title_id_img_back);
        /**
         * 支持在标题控件创建之前调用setTitle，初始化时使用保存的title
         */
        if (null != mTitle && title != null) {
            mTitle.setText(title);
        }

        if (null != mBack) {
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a custom back listener, the back text simply closes the screen.
                    if (null == backListener) {
                        finish();
                    } else {
                        backListener.onClick(view);
                    }

                }
            });
        }
        if (null != mBackImg) {
            mBackImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back image follows the same rule as the back text.
                    if (null == backListener) {
                        finish();
                    } else {
                        backListener.onClick(view);
                    }

                }
            });
        }


    }

    /**
     * 设置沉浸式
     */
    public void initWindow() {
        transportStatus(this);
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);

        // Paired with the analytics call in onPause.
        EventStatistics.getInstance().onResume(this);
    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        // 页面暂停时隐藏软键盘
        SoftInputUtil.hide(getWindow().getDecorView(), getApplicationContext());
        EventStatistics.getInstance().onPause(this);
    }

    public void transportStatus(Activity activity) {
        // Translucent status applies from KitKat on; the navigation bar is made translucent only
        // when the device reports none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (!isHaveNavigationBar(activity)) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    /**
     * The platform config_showNavigationBar setting gives the result; the qemu.hw.mainkeys property
     * overrides it: "1" gives false, "0" gives true. If the setting cannot be read, false is returned.
     */
    public boolean isHaveNavigationBar(Context context) {
        try {
            Resources resources = context.getResources();
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            // An id of 0 means the resource was not found, which leaves the stored value
            // unchanged.
            if (id > 0) {
                hasNavigationBar = resources.getBoolean(id);
            }
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // Reflection is used because SystemProperties is not public API; any failure goes to
            // the catch, and the stored value is returned.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                return false;
            } else if ("0".equals(navBarOverride)) {
                return true;
            }
        } catch (Exception e) {
            Log.e("TAG", "isHaveNavigationBar: ", e);
        }
        return hasNavigationBar;
    }

    public void setTitle(String title) {
        // A null title throws here, before the view is touched.
        this.title = title.toString();
        if (null != mTitle) {
            mTitle.setText(title);
        }

    }

    public void setBackListener(View.OnClickListener backListener) {
        this.backListener = backListener;
    }

    /**
     * The values are stored, and the view is updated only if the title bar already exists. A null
     * EnsureText keeps the button's current text, and a null listener clears any click listener.
     */
    public void setShowEnsure(boolean showEnsure, String EnsureText, View.OnClickListener ensureListener) {
        this.showEnsure = showEnsure;
        this.ensureListener = ensureListener;
        this.enSureText = EnsureText;
        if (mEnsure != null) {
            if (showEnsure) {
                mEnsure.setVisibility(View.VISIBLE);
                if (this.enSureText != null) {
                    mEnsure.setText(this.enSureText);
                }
            } else {
                mEnsure.setVisibility(View.GONE);
            }
            mEnsure.setOnClickListener(ensureListener);
        }
    }

    public void setEnsureEnable(boolean enable) {
        if (null != mEnsure) {
            // Disabling greys the text and removes the click listener; enabling restores the
            // listener stored by setShowEnsure.
            mEnsure.setTextColor(ContextCompat.getColor(this, enable ? R.color.white : R.color.color_uneditable));
            mEnsure.setOnClickListener(enable ? ensureListener : null);
        }
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // DESTROY is emitted before the activity leaves ActivityManager, which ends any
        // subscriptions bound to it.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        ActivityManager.getInstance().removeActivity(this);
    }

    @CheckResult
    @NonNull
    @Override
    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // Ends the subscription the first time the given event is emitted.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the subscription at the event that matches the one it was bound in, such as PAUSE
        // for RESUME.
        return RxLifecycle.bindActivity(lifecycleSubject);
    }

    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @CallSuper
    @Override
    protected void onStop() {
        super.onStop();
        lifecycleSubject.onNext(ActivityEvent.STOP);
    }
}
