/*
 * Builds a dialog that shows an official WeChat ID read from online config, with a close icon and
 * a confirm button. The constructor stores the activity and the flag before calling init, because
 * init reads both to pick the config key, the second literal passed to getParams, the title string
 * and the label text. Confirm copies the ID to the clipboard, shows a toast and, 1000 ms later,
 * launches WeChat and dismisses the dialog. The shared Handler carries that delayed step.
 */
package com.cytevan.education.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.education.R;

public class AddMjbWechatTipsDialog extends Dialog {

	private boolean isYanXiShe;
	private Activity activity;

	/**
	 * Created when the dialog is constructed; init only uses it to post the delayed WeChat launch
	 * from the confirm click.
	 */
	private Handler handler = new Handler();

	public AddMjbWechatTipsDialog(@NonNull Activity context, int style, boolean isYanXiShe) {

		super(context, style);

		activity = context;

		// Must be set before init runs, since init branches on isYanXiShe() for every text it
		// shows.
		setYanXiShe(isYanXiShe);

		init();
	}
	
	public static AddMjbWechatTipsDialog create(Activity context, boolean isYanXiShe) {

		return new AddMjbWechatTipsDialog(context, R.style.SimpleDialog, isYanXiShe);
	}

	private void init(){
		final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_mjb_school_wechat_tips, null);
		setContentView(view);

		// Each flag value has its own config key and its own second literal; the resulting ID
		// feeds the title, the ID label and the clipboard.
		final String wechat_id = OnlineConfigUtil.getParams(activity, isYanXiShe()? "official_yxs_wechat":"official_wechat", isYanXiShe()? "example_academy":"example_school");
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		// The chosen format string receives the ID through String.format.
		tvTitle.setText(String.format(XResourcesUtil.getString(isYanXiShe() ? R.string.add_mjb_yanxishe_wechat_tips: R.string.add_mjb_school_wechat_tips), wechat_id));

		TextView tvOfficialWechat = (TextView) view.findViewById(R.id.tv_official_wechat_id);
		tvOfficialWechat.setText(wechat_id);

		((TextView) view.findViewById(R.id.tv_sub_official_wechat_name)).setText(isYanXiShe() ? "示例学院官方微信":"示例官方微信:");
		
		ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override

			public void onClick(View v) {
				// With an empty ID the confirm button does nothing: no toast, no copy, no dismiss.
				if (!XTextUtil.isEmpty(wechat_id)){
					if (XUtil.isWeixinAvilible(activity)){
						ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
						cmb.setPrimaryClip(ClipData.newPlainText("Label", wechat_id));
						XToastUtil.showToast("复制成功");

						// The dialog stays open for the 1000 ms delay; launching WeChat and
						// dismissing both happen inside the posted Runnable.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								XUtil.launchWechat(activity);
								dismiss();
							}
						}, 1000);
					}else {
						XToastUtil.showToast("请安装微信客户端");
					}
				}
			}
		});
	}

	public boolean isYanXiShe() {
		return isYanXiShe;
	}

	public void setYanXiShe(boolean yanXiShe) {
		isYanXiShe = yanXiShe;
	}
}
