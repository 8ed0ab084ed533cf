/*
 * Builds a full-screen search popup over an Activity. It wires the ten tag views, the Enter key,
 * the search button, the close view and outside taps to listener classes in this package. Those
 * listeners share the package fields activity, contentView and searchEdit. getInstance keeps one
 * window in a static field and rebuilds it for a different Activity, then focuses the box and
 * raises the keyboard.
 */
package com.cytevan.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.util.CookieStore;

/**<pre>
 * @PackageName  : com.cytevan.ui.base
 * @类描述： 搜索框弹窗
 * </pre>
 */
public class SearchPopupWindow extends PopupWindow {
	/** 上下文句柄 */
    Activity                   activity;
    /** 单例模式 */
    private static SearchPopupWindow instance;
    /** 弹窗视图 */
    View                       contentView;
    /** 搜索布局 */
    private LinearLayout       popLayout;
    /** 搜索标签视图id */
    private int[]              tagViewIds = new int[] { R.id.tV1, R.id.tV2, R.id.tV3,
            R.id.tV4, R.id.tV5, R.id.tV6, R.id.tV7, R.id.tV8, R.id.tV9, R.id.tV10 };

    /** 搜索输入框 */
    EditText                   searchEdit;

    /** 搜索动画  */
    private Animation animation;

    /**
     * 构造函数
     * @param activity
     */
    public SearchPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.alert_search_dialog, null);
        popLayout = (LinearLayout) contentView.findViewById(R.id.pop_layout);
        searchEdit = (EditText) contentView.findViewById(R.id.search);

        //设置搜索消失是监听事件
        contentView.findViewById(R.id.textView2).setOnClickListener(new SearchPopupDismissListener(this));

        //遍历所有的搜索tag，并设置tag事件监听
        for (int i = 0; i < tagViewIds.length; i++) {
            // Every id in tagViewIds must exist in the layout; a missing one makes findViewById
            // return null and the next call throw.
            TextView tagView = (TextView) contentView.findViewById(tagViewIds[i]);
            tagView.setOnClickListener(new SearchTagClickListener(this,tagView));
        }

        //设置输入框回车事件
        searchEdit.setOnKeyListener(new SearchKeyListener(this));

        //设置搜索按钮点击按钮
        contentView.findViewById(R.id.search_rl).setOnClickListener(new SearchButtonClickListener(this));
        
        this.setContentView(contentView);
        // Matching the parent in both directions lets taps outside pop_layout still land on
        // contentView, where SearchPopupTouchListener decides whether to dismiss.
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // Focusable lets the EditText inside the popup take keyboard input.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimTop);    //设置Top弹出动画
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        contentView.setOnTouchListener(new SearchPopupTouchListener(this));


    }

    /**
     * 获取当前搜索弹窗实例，若不存在则创建
     * @param activity 上下文句柄
     * @return 搜索弹窗实例
     */
    public static SearchPopupWindow getInstance(Activity activity) {
        // Views inflated for one Activity are not reused for another; the same Activity gets the
        // existing window back, with whatever text it holds.
        if (instance == null || instance.activity != activity) {
            instance = new SearchPopupWindow(activity);
        }
        instance.focusSearch();
        return instance;
    }

    /**
     * 设置搜索输入框焦点以及弹起键盘
     */
    public void focusSearch(){
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        CookieStore.showSoftInput(searchEdit);
    }

    @Override
    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.push_top_out);
        // The exit animation is attached to pop_layout before the window closes. Touch-mode focus
        // is turned off here, and focusSearch turns it back on at the next getInstance.
        popLayout.setAnimation(animation);
        searchEdit.setFocusableInTouchMode(false);
        searchEdit.clearFocus();
        super.dismiss();
    }
}
