/*
 * Gives every screen one setup path: onCreate applies the status-bar mode, sets the content from a
 * layout id or a view, makes a view with id toolbar the support action bar with an up button,
 * registers the activity with XActivityManager, binds ButterKnife and creates a
 * CompositeSubscription. It then calls the subclass hooks findViewByIds, initAllData and
 * initListener in that order. One progress dialog is built on first use and reused by the show and
 * dismiss helpers, and onDestroy releases it and the subscriptions. The fullscreen helpers set or
 * clear decor-view system UI bits, and finish undoes the registration made in onCreate.
 */
package com.cytevan.core.business_center.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.dialog.ShareCodeDialog;
import com.cytevan.core.business_center.manager.XActivityManager;
import com.cytevan.core.business_center.utils.NotchInScreenHelper;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XLogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.subscriptions.CompositeSubscription;

/**
 *
 * 基类
 */

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Both start as this and are set to this again in each onStart; showProgressDialog only shows
     * when mContext is non-null.
     */
    public Context mContext = this;
    public Activity mActivity = this;
    /**
     * Sentinel for no result: startGoActivity uses startActivity for it and startActivityForResult
     * for any other value.
     */
    public static final int NO_REQUEST_CODE = -1000;
    /**
     * True only between onResume and onPause.
     */
    public boolean isResume = false;
    public Toolbar mToolbar;
    /**
     * Built on the first showProgressDialog call and reused after that, so the callback given on
     * that first call is the one the dialog keeps.
     */
    protected Dialog mProgressDialog;
    protected CompositeSubscription subscriptions;
    /**
     * Held from onCreate so subclasses can read the restored state later; null on a fresh start.
     */
    private Bundle savedInstanceState;

    /**
     * 是否要设置状态栏颜色与模式
     *
     * @return 是否要设置
     */
    public boolean setWindowSystemBar(){
        // A subclass returns false to skip initWindow and leave the status bar mode as it is.
        return true;
    }

    /**
     * 设置布局文件
     *
     * @return 布局文件ID
     */
    public abstract int onCreateViewLayoutId();

    /**
     * 创建布局view
     *
     * @return 布局view
     */
    public View onCreateViewLayoutView() {
        // A non-null view returned here replaces content set from the layout id, because it is
        // applied second.
        return null;
    }

    /**
     * 查找View
     */
    public abstract void findViewByIds();

    /**
     * 初始数据
     */
    public abstract void initAllData();

    /**
     * 初始监听
     */
    public abstract void initListener();

    /**
     * 开启新Activity
     *
     * @param activity
     * @param intent
     */
    public static void startGoActivity(final Activity activity, final Intent intent) {
        // Passes NO_REQUEST_CODE, so this always ends in a plain startActivity.
        startGoActivity(activity, intent, NO_REQUEST_CODE);
    }

    /**
     * 开启新Activity
     *
     * @param activity
     * @param intent
     * @param requestCode
     */
    public static void startGoActivity(final Activity activity, final Intent intent, final int requestCode) {
        // Example: requestCode 5 goes to startActivityForResult(intent, 5), so onActivityResult
        // later receives 5; -1000 goes to startActivity with no result delivered.
        if (requestCode == NO_REQUEST_CODE) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for getSavedInstanceState and hasSavedInstanceState.
        this.savedInstanceState = savedInstanceState;
        if (setWindowSystemBar()) {
            initWindow();
        }
        // An id of 0 skips this step; the method is called twice here, so it must return the same
        // id each time.
        if (onCreateViewLayoutId() != 0) {
            setContentView(onCreateViewLayoutId());
        }
        // Also called twice; the view from the second call is the one set, and it wins over any
        // layout id set above.
        if (onCreateViewLayoutView() != null) {
            setContentView(onCreateViewLayoutView());
        }
        // Only layouts containing id toolbar get an action bar with an up arrow; without it
        // mToolbar stays null.
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }
        }
        // Registered here and removed in finish.
        XActivityManager.getInstance().addActivity(this);
        // Bound after setContentView, so @BindView fields in subclasses resolve against the layout
        // just set.
        ButterKnife.bind(this);
        // A new CompositeSubscription per creation; whatever subclasses add to it is unsubscribed
        // in onDestroy.
        subscriptions = new CompositeSubscription();
        // The hooks run after binding and toolbar setup, so bound fields and mToolbar are already
        // usable inside them.
        findViewByIds();
        initAllData();
        initListener();
    }

    private void initWindow(){
        // The same status-bar call with true that the FULLSCREEN case makes.
        StatusBarUtil.setStatusBarMode(this,true);
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy so the dialog window is not left showing on a destroyed
        // activity.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
        // In RxJava 1 an unsubscribed CompositeSubscription unsubscribes anything added to it
        // afterwards.
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen; the item
        // still goes to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 显示进度框
     *
     * @param context  上下文
     * @param message  提示信息
     * @param callback
     */
    public void showProgressDialog(Context context, String message, XAlertDialogUtil.Callback callback) {
        // Nothing is shown once the activity is finishing.
        if (mContext != null && !isFinishing()) {
            if (mProgressDialog == null) {
                mProgressDialog = buildProgressDialog(message, callback);
            }
            // The message is set on every call, so a dialog that is already showing just has its
            // text updated.
            XAlertDialogUtil.setProgressDialogMsg(mProgressDialog, message);
            // Shown only when hidden, so repeated calls do not show it twice; touches outside the
            // dialog never cancel it.
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
                //点击外部不取消
                mProgressDialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    /**
     * Override point for a different dialog; the default comes from
     * XAlertDialogUtil.progressDialog.
     */
    protected Dialog buildProgressDialog(String message, XAlertDialogUtil.Callback callback) {
        return XAlertDialogUtil.progressDialog(this, message, callback);
    }

    /**
     * 显示信息进度框
     *
     * @param message 提示信息
     */
    public void showProgressDialogMessage(String message) {
        showProgressDialog(this, message, null);
    }

    /**
     * 显示进度框
     */
    public void showProgressDialogLoading() {
        showProgressDialog(this, getString(R.string.loading), null);
    }

    /**
     * 隐藏进度框
     */
    public void dismissProgressDialog() {
        // isDestroyed needs API 17, so older versions check isFinishing instead; either way a dead
        // activity's dialog is left alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing()) {
                return;
            }
        } else {
            if (isDestroyed()) {
                return;
            }
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 进度框是否显示
     * @return true or false
     */
    public boolean isProgressDialogShow() {
        // True only when the dialog exists and is showing.
        return !(mProgressDialog == null || !mProgressDialog.isShowing());
    }

    /**
     * Enabled and selected always get the same value, so selectors keyed on either state agree.
     */
    public void setViewEnable(View view, boolean isEnabled) {
        view.setEnabled(isEnabled);
        view.setSelected(isEnabled);
    }

    protected Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    protected boolean hasSavedInstanceState() {
        return savedInstanceState != null;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The title also goes to the support action bar, which is what the toolbar displays.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void finish() {
        XActivityManager.getInstance().removeActivity(this);
        super.finish();
    }

    /**
     * 设置全屏标志，参数不起作用，始终按 FULLSCREEN 设置。如果想非全屏 可调用setLayoutFullScreenFlag(NON_FULLSCREEN);
     */
    protected void setLayoutFullScreenFlag(boolean b) {
        setLayoutFullScreenFlag(FULLSCREEN);
    }

    /**
     * Values for the FullScreenFlag overload; any other value is handled like NON_FULLSCREEN.
     */
    public static final int FULLSCREEN = 1;
    public static final int FULLSCREEN_FILTER_CUTOUT = 2;
    public static final int NON_FULLSCREEN = 3;

    /**
     * SOURCE retention means the annotation has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface FullScreenFlag {
    }

    /**
     * 设置全屏标志。FULLSCREEN_FILTER_CUTOUT 在刘海屏手机上不全屏，状态栏为黑色背景
     * @param fullScreenFlag
     */
    protected void setLayoutFullScreenFlag(@FullScreenFlag int fullScreenFlag) {
        // Below API 23 no flags or colors change; only a debug line is logged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            switch (fullScreenFlag){
                case FULLSCREEN:
                    // Transparent status bar plus LAYOUT_FULLSCREEN lets content draw under the
                    // status bar.
                    StatusBarUtil.setStatusBarColorResource(this,R.color.transparent);
                    StatusBarUtil.setStatusBarMode(this,true);
                    setLayoutFullScreenFlag();
                    break;
                case FULLSCREEN_FILTER_CUTOUT:
                    // With a notch the content starts below a black status bar; without one this
                    // case goes through FULLSCREEN instead.
                    if(NotchInScreenHelper.INSTANCE.hasNotch()) {
                        StatusBarUtil.setStatusBarMode(this,false);
                        StatusBarUtil.setStatusBarColorResource(this,R.color.black);
                        clearLayoutFullScreenFlag();

                    }else{
                        setLayoutFullScreenFlag(FULLSCREEN);
                    }
                    break;
                case NON_FULLSCREEN:
                default:
                    clearLayoutFullScreenFlag();
                    break;
            }
        }else{
            XLogUtil.log().d("Android 6.0 以上允许设置LAYOUT_FULLSCREEN;");
        }
    }

    protected void clearLayoutFullScreenFlag() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Clears LAYOUT_STABLE and LAYOUT_FULLSCREEN and keeps all other bits.
            clearSystemUiFlag(View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }else{
            // Below API 23 this sets LAYOUT_STABLE rather than clearing anything.
            setSystemUiFlag(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            XLogUtil.log().d("Android 6.0 以上允许清理SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
        }
    }

    protected void setLayoutFullScreenFlag() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Example: current flags 0x002 OR 0x500 (STABLE 0x100, LAYOUT_FULLSCREEN 0x400) give
            // 0x502.
            setSystemUiFlag(View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }else{
            setSystemUiFlag(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            XLogUtil.log().d("Android 6.0 以上允许设置SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
        }
    }

    private void clearSystemUiFlag(int systemUiFlag) {
        Window window = getWindow();
        // Returns without change when there is no window or decor view.
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        int uiFlag = decorView.getSystemUiVisibility();
        // Example: current flags 0x502 with mask 0x500 give 0x002.
        uiFlag &= ~systemUiFlag;
        decorView.setSystemUiVisibility(uiFlag);
    }

    private void setSystemUiFlag(int systemUiFlag) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        int uiFlag = decorView.getSystemUiVisibility();
        // OR only adds bits, so flags already set stay as they are.
        uiFlag |= systemUiFlag;
        decorView.setSystemUiVisibility(uiFlag);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only forwards to super.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mContext = this;
        mActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        // Called on every resume, including when the user comes back from another screen.
        ShareCodeDialog.showInShareCode(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }


}
