/*
 * Shows a full-screen dimmed share popup whose inner panel slides in from the bottom on show and
 * slides out before the window closes. The submit text calls the overridden dismiss. That override
 * plays the exit animation on the panel and calls PopupWindow's own dismiss only once the
 * animation ends, so the window stays up while the panel leaves.
 */
package com.cytevan.community.view.popupwindows;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cytevan.community.R;

public class CreateSharePopupWindow extends PopupWindow {
	View mMenuView;
	Activity activity;
	LinearLayout llMian;
	public CreateSharePopupWindow(Activity activity) {
		super(activity);
		this.activity = activity;
		mMenuView = View.inflate(activity, R.layout.alert_createshare_popup, null);
		llMian = (LinearLayout)mMenuView.findViewById(R.id.ll_createsharepopup_mian);
		mMenuView.findViewById(R.id.tv_createsharepopup_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
			}
		});
		initPopup();
	}

	private void initPopup()
	{
		//设置PopupWindow的View
		this.setContentView(mMenuView);
		//设置PopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		//设置PopupWindow弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// With no braces, the SDK check guards only the setOutsideTouchable call; setFocusable and
		// the rest always run.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE)
		//设置PopupWindow弹出窗体可点击
		this.setOutsideTouchable(false);
		this.setFocusable(true);
		//设置PopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimFade);
		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x7F000000);
		//设置PopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}

	public void show(){
		// The enter animation is started on the panel before the window is shown, so it plays as
		// the popup appears.
		llMian.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_bottom_in));
		//此处的View非常重要，任说一个View，这个View
		// 能够获取到Window就能够显示Popwindow成功。
		this.showAtLocation((View) activity.getWindow().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
	}
	/**
	 * Every call to dismiss, including the one from the submit button, goes through this override.
	 * When llMian is null, nothing is closed. Otherwise the window is removed in onAnimationEnd,
	 * through super, so this override is not entered again.
	 */
	@Override
	public void dismiss() {
		if (llMian!=null) {
			final Animation animation=AnimationUtils.loadAnimation(activity, R.anim.push_bottom_out);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					CreateSharePopupWindow.super.dismiss();
				}
			});
			llMian.startAnimation(animation);

		}
	}

	public static final String SHOWCREATESHARE = "SHOWCREATESHARE";
}
