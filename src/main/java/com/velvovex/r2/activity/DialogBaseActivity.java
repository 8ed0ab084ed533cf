/*
 * Turns a subclass's content into a bottom-anchored, full-width panel that closes when touched
 * outside and leaves with a dialog exit animation. Both setContentView overloads wrap the content
 * in a LinearLayout and adjust the window attributes. On Honor devices above Android M they also
 * give the content a bottom margin equal to the navigation bar height.
 */
package com.velvovex.r2.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.velvovex.r2.R;
import com.velvovex.r2.util.AndroidUtil;

/**
 * 以底部弹窗样式显示的Activity基类
 */
public class DialogBaseActivity extends DwtBaseActivity {
    private static final String TAG = "DialogBaseActivity";
    /**
     * Null until content is first set; the View overload uses it to tell whether wrapping has
     * already happened.
     */
    private LinearLayout linearLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflated with the wrapper as parent but not attached, so the view gets LinearLayout
        // params, which the cast below relies on.
        View view = LayoutInflater.from(this).inflate(layoutResId, linearLayout,false);
        linearLayout.addView(view);
        super.setContentView(linearLayout);
        // Touching outside the window finishes the activity.
        setFinishOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        /**
         * 荣耀手机在Android 7.0及以上给内容底部留出虚拟按键的高度
         */
        try {
            // The check and the lookup sit in a try, so any failure is only logged and the content
            // keeps no extra margin.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.BRAND.toLowerCase().equals("honor") ) {
                int navBarHeight = AndroidUtil.getNavigationBarHeight(getApplicationContext());
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.bottomMargin = navBarHeight;
                view.setLayoutParams(params);
            }
        } catch (Exception e) {
            Log.e(TAG, "setContentView: ",e );
        }

    }

    @Override
    public void setContentView(View view) {
        // Once a wrapper exists, a later call sets the view directly without wrapping it again.
        if (linearLayout != null) {
            super.setContentView(view);
        } else {
            linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Added without explicit params, so the view gets the LinearLayout's default params,
            // which the cast below expects.
            linearLayout.addView(view);
            super.setContentView(linearLayout);
            setFinishOnTouchOutside(true);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;

            /**
             * 荣耀手机在Android 7.0及以上给内容底部留出虚拟按键的高度
             */
            try {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.BRAND.toLowerCase().equals("honor") ) {
                    int navBarHeight = AndroidUtil.getNavigationBarHeight(getApplicationContext());
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    params.bottomMargin = navBarHeight;
                    view.setLayoutParams(params);
                }
            } catch (Exception e) {
                Log.e(TAG, "setContentView: ",e );
            }

        }
    }


    @Override
    public void finish() {
        super.finish();
        // Applied after every finish, including a touch outside and the back button.
        overridePendingTransition(0,R.anim.actionsheet_dialog_out);
    }
}
