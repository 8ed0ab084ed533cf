/*
 * Full-screen popup that shows an image whose URL comes from the online config key
 * authentication_window_image_url, and offers two ways out. The cancel icon closes it, and tapping
 * the image opens AuthenticationActivity and then closes it. Each tap is recorded with
 * EventStatisticsUtil before the screen finishes.
 */
package com.cytevan.core.business_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.user.AuthenticationActivity;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.widget.XImageLoader;

public class ShopAuthenticationDialogActivity extends BusinessBaseActivity {

    private ImageView ivCancel;
    private ImageView ivAd;

    public static void goActivity(Activity context) {
        Intent intent = new Intent(context, ShopAuthenticationDialogActivity.class);
        BaseActivity.startGoActivity(context,intent);
    }

    @Override
    public void findViewByIds() {
        ivCancel = (ImageView) findViewById(R.id.iv_ad_popup_cancel);
        ivAd = (ImageView) findViewById(R.id.iv_ad_popup_image);
        // Listeners are attached here, right after both views are found, so neither view is null
        // when its listener is set.
        XImageLoader.get().load(ivAd, OnlineConfigUtil.getParams(this,"authentication_window_image_url",""));
        initListener();
    }

    @Override
    public void initAllData() {
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.alert_ad_popup;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed, so the popup can be left only through the cancel icon or the
        // image.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations make the popup disappear without the usual exit transition.
        overridePendingTransition(0,0);
    }

    @Override
    public void initListener() {
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickCloseOnShopAuthenticationPopupWindow");
                finish();
            }
        });

        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickAuthenticationOnShopAuthenticationPopupWindow");
                AuthenticationActivity.goActivity(mActivity);
                finish();
            }
        });
    }
}
