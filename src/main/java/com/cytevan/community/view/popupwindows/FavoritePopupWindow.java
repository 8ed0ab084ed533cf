package com.cytevan.community.view.popupwindows;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cytevan.community.R;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XToastUtil;

public class FavoritePopupWindow extends PopupWindow {
	private View view;
	private Context context;
	public FavoritePopupWindow(Context context) {
		super(context);
		this.context=context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view=inflater.inflate(com.cytevan.community.R.layout.alert_favorite_popup, null);

		ImageView ivImage = (ImageView)view.findViewById(com.cytevan.community.R.id.iv_favoritepopup_image);
		// The bitmap is loaded from a drawable resource and set directly on the ImageView.
		Bitmap bitmapNeck=XResourcesUtil.getResourceToBitmap(com.cytevan.community.R.drawable.img_love_bg);
		ivImage.setImageBitmap(bitmapNeck);
		view.findViewById(com.cytevan.community.R.id.tv_favoritepopup_love).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点Goodcomment，告诉他给我们好评
				EventStatisticsUtil.onUMEvent("clickGoAtBegFavor");
				try {
					FavoritePopupWindow.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+FavoritePopupWindow.this.context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				} catch (ActivityNotFoundException e) {
					XToastUtil.showToast("请安装应用市场...");
				}
				// Dismiss runs whether or not the store opened.
				dismiss();
			}
		});
		view.findViewById(com.cytevan.community.R.id.tv_favoritepopup_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点Nogoodcomment，不给我们好评
				EventStatisticsUtil.onUMEvent("clickIgnoreAtBegFavor");
				dismiss();
			}
		});
		initPopup();
	}

	private void initPopup()
	{
		//设置PopupWindow的View
		this.setContentView(view);
		//设置PopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		//设置PopupWindow弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		//设置PopupWindow弹出窗体可点击
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		//设置PopupWindow弹出窗体动画效果
		this.setAnimationStyle(com.cytevan.community.R.style.AnimFade);
		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x7F000000);
		//设置PopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}

	/**
	 * Only forwards to PopupWindow; callers choose the parent view and position.
	 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}
}
