/*
 * Shared dialog helpers reached through a lazily created singleton. callPhoneDialog splits a
 * number string into entries and shows a dialog whose buttons dial the chosen number after
 * removing brackets and dashes. guideDialog shows a guide with an image and text that cannot be
 * cancelled. On confirm, it records in preferences that the guide was shown for the calling
 * context's class.
 */
package com.cytevan.core.business_center.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;

/**
 * Description:集中管理一些弹出框（打电话、新手指导）
 */
public class MyAlertDialogInit {

	//拨打电话的提示弹出框
	public void callPhoneDialog(Context context, String str, String numbers) {
		String[] phones=null;
		// Comma wins over pipe, so a,b|c gives a and b|c; with neither, the whole string is one
		// number.
		if (numbers.contains(",")) {
			phones=numbers.split(",");
		}else if(numbers.contains("|")) {
			phones=numbers.split("\\|");
			XLogUtil.log().e(phones[0]);
		}else {
			phones=new String[1];
			phones[0]=numbers;
		}
		// Exactly two numbers get a two-button dialog; one, three or more show only the first, so
		// in a,b,c the number c is never offered.
		if (phones.length==2) {
			final String[] finalPhones = phones;
			XAlertDialogUtil.simpleBaseDialog(context, null, phones[0], new XAlertDialogUtil.Callback() {
				@Override
				public void getCallback() {
					// Cleaning happens at tap time and writes back into the shared array, so
					// (010)123-45 is dialed as 01012345.
					if(finalPhones[0].contains("(")){
						finalPhones[0] = finalPhones[0].replace("(","");
						finalPhones[0] = finalPhones[0].replace(")","");
					}
					if(finalPhones[0].contains("-")){
						finalPhones[0] = finalPhones[0].replace("-","");
					}
					XAppUtil.call(finalPhones[0]);
				}
			}, phones[1], new XAlertDialogUtil.Callback() {
				@Override
				public void getCallback() {
					if(finalPhones[1].contains("(")){
						finalPhones[1] = finalPhones[1].replace("(","");
						finalPhones[1] = finalPhones[1].replace(")","");
					}
					if(finalPhones[1].contains("-")){
						finalPhones[1] = finalPhones[1].replace("-","");
					}
					XAppUtil.call(finalPhones[1]);
				}
			});
		}else {
			final String[] finalPhones = phones;
			XAlertDialogUtil.simpleBaseDialog(context, "", phones[0], new XAlertDialogUtil.Callback() {
				@Override
				public void getCallback() {
					if(finalPhones[0].contains("(")){
						finalPhones[0] = finalPhones[0].replace("(","");
						finalPhones[0] = finalPhones[0].replace(")","");
					}
					if(finalPhones[0].contains("-")){
						finalPhones[0] = finalPhones[0].replace("-","");
					}
					XAppUtil.call(finalPhones[0]);
				}
			});
		}
	}

	/**
	 * 新手指导 提示
	 */
	public void guideDialog(final Context context, int resDrawable, int resString) {
		final Dialog dialog = new Dialog(context, R.style.MyDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.guide_dialog, null);
		TextView submit = (TextView) v.findViewById(R.id.tv_sumbit);
		TextView info = (TextView) v.findViewById(R.id.tv_info);
		ImageView img = (ImageView) v.findViewById(R.id.iv_info_img);
		img.setImageResource(resDrawable);
		info.setText(resString);
		dialog.setContentView(v);
		dialog.show();
		// With cancel disabled, only the submit button closes the dialog and stores the flag.
		dialog.setCancelable(false);
		submit.setOnClickListener(new  View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The key is the context's class name, for example the showing Activity's full
				// name, so the flag is kept per screen rather than per guide image.
				XSharePreferencesUtil.putBoolean(context.getClass() != null ? context.getClass().getName() : "guideDialog", true);
				dialog.dismiss();
			}
		});
		return;
	}

	private static class DialogInstanceHolder {
		private static MyAlertDialogInit instance = new MyAlertDialogInit();
	}

	public static MyAlertDialogInit getInstance() {
		return DialogInstanceHolder.instance;
	}

	private MyAlertDialogInit() {
	}
}
