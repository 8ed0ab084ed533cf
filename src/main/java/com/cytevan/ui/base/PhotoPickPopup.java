/*
 * A bottom popup window with take-photo, pick-photo and cancel buttons. The constructor inflates
 * the layout, wires the two photo buttons to the caller's listener and cancel to dismissal, and
 * sizes the window to full width and content height. Touches above the button area dismiss it
 * through OutsideTouchListener.
 */
package com.cytevan.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.cytevan.activity.R;

public class PhotoPickPopup extends PopupWindow {
	private Button takePhotoButton;
	private Button pickPhotoButton;
	private Button cancelButton;
	View contentView;

	public PhotoPickPopup(Activity context,View.OnClickListener itemsOnClick) {
		super(context);
		
		// Inflated without a parent. contentView is package-visible because OutsideTouchListener
		// reads its pop_layout child.
		contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.alert_dialog, null);
		takePhotoButton = (Button) contentView
				.findViewById(R.id.btn_take_photo);
		pickPhotoButton = (Button) contentView
				.findViewById(R.id.btn_pick_photo);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);

		// 取消按钮
		cancelButton.setOnClickListener(new CancelClickListener(this));
		// 设置按钮监听
		pickPhotoButton.setOnClickListener(itemsOnClick);
		// Both photo buttons share one caller listener, which has to tell them apart by view id.
		takePhotoButton.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// 点击弹出区域上方时关闭
		contentView.setOnTouchListener(new OutsideTouchListener(this));
	}

}
