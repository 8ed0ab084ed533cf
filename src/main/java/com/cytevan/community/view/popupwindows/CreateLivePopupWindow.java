/*
 * Shows a full-screen, dimmed popup built from the create-live layout, centered over the
 * activity's content view. Tapping the submit text closes it. The constructor inflates the layout,
 * wires the button and applies the window settings in initPopup, so show can be called any time
 * after construction.
 */
package com.cytevan.community.view.popupwindows;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.cytevan.community.R;

public class CreateLivePopupWindow extends PopupWindow {
	private View mMenuView;
	Activity activity;

    public CreateLivePopupWindow(Activity activity) {
		super(activity);
		this.activity = activity;
		// The layout is inflated without a parent, so the popup's own MATCH_PARENT width and
		// height decide its size.
		mMenuView = View.inflate(activity, R.layout.alert_createlive_popup, null);
		mMenuView.findViewById(R.id.tv_createlivepopup_submit).setOnClickListener(new View.OnClickListener() {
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
		//设置PopupWindow弹出窗体可点击
		this.setOutsideTouchable(false);
		// Focusable gives the popup key focus, so back presses reach it rather than the activity.
		this.setFocusable(true);
		//设置PopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimFade);
		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x7F000000);
		//设置PopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}

	public void show(){
		//此处的View非常重要，任说一个View，这个View
		// 能够获取到Window就能够显示Popwindow成功。
        this.showAtLocation((View) activity.getWindow().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
	}
}
