/*
 * Shows a banner image in a full-screen dialog built from the ad_dialog layout. The image is
 * loaded from the banner's image address. Tapping the image hands the banner's app route to the
 * caller's string callback and then closes the dialog, while tapping the close icon only closes
 * it. The window is resized to the display inside show(), so the size is applied again on every
 * show.
 */
package com.cytevan.mall.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;

public class AdDialog extends Dialog {

    /**
     * 上下文环境
     */
    private Activity mContext;

    public AdDialog(Activity context, final BannerModel bannerModel, final XAlertDialogUtil.StringCallback callback) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        setContentView(R.layout.ad_dialog);
        ImageView ivAd = (ImageView) findViewById(R.id.iv_pop_ad);
        ImageView ivClose= (ImageView) findViewById(R.id.iv_cancel);

        XImageLoader.get().load(ivAd,bannerModel.getImage());

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional: when it is null no route is reported, but the dialog
                // still closes.
                if(callback!=null){
                    callback.getCallback(bannerModel.getApp_route());
                }
                dismiss();
            }
        });
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // Nothing is shown when the activity is null or already finishing. Otherwise the window is
        // stretched to the display's full width and height before super.show() puts it on screen.
        if(mContext!=null&&!mContext.isFinishing()) {
            Display display = mContext.getWindowManager().getDefaultDisplay();
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = display.getWidth();
            lp.height = display.getHeight();
            dialogWindow.setAttributes(lp);
            super.show();
        }
    }
}
