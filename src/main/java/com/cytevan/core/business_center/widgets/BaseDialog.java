/*
 * Full-window dialog base. Subclasses supply their view through createContentView, and the
 * constructor installs it as a non-cancelable dialog stretched to match the window in both
 * directions. getActivity recovers the hosting Activity from the context, and setFullScreen lets
 * subclasses lay content out behind the system bars.
 */
package com.cytevan.core.business_center.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XLogUtil;

public abstract class BaseDialog extends Dialog{
    public  View contentView;
    public BaseDialog(Context context){
        this(context, R.style.DialogFullscreen);
    }
    public abstract View createContentView(Context context);
    public BaseDialog(Context context,int themeResId){
        super(context, themeResId);
        // Called from the super constructor, so a subclass's own field initializers have not yet
        // run, and createContentView can rely only on its context argument. Returning null skips
        // setup, leaving the default cancel behavior and no content.
        contentView = createContentView(context);
        if(contentView != null) {
            initDialog();
        }
    }

    private void initDialog(){
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
        Window win = getWindow();
        if(win != null) {
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public Activity getActivity(){
        if(getContext() instanceof Activity){
            return (Activity) getContext();
        }

        // Unwraps a single ContextThemeWrapper level and casts its base context to Activity.
        if(getContext() instanceof ContextThemeWrapper){
            return (Activity) ((ContextThemeWrapper) getContext()).getBaseContext();
        }

        return null;
    }

    protected void setFullScreen(){
        Window win = getWindow();
        if(win == null){
            return;
        }
        //由窗口自己绘制系统栏背景
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // From API 23, the flags are replaced by layout-fullscreen plus stable. Below that, only
        // the stable flag is added to the existing ones.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }else{
            win.getDecorView().setSystemUiVisibility(win.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            XLogUtil.log().d("Android 6.0 以上允许设置SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
        }
    }
}
