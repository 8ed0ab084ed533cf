/*
 * Opens a web page described by a parcelable config passed in the launch Intent, applying its
 * title, back-button text and an optional right button before loading the URL. start is the entry
 * point for this class or any subclass, and onCreate reads the config back under the same key.
 * Subclasses can hook in through beforeLoad.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jakewharton.rxbinding.view.RxView;
import com.velvovex.r2.activityconfig.CommonWebViewConfigBean;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.StringTools;

/**
 * 通用webview
 */
public class CommonWebViewActivity extends WebViewBaseActivity {
    private static final String CONFIG_KEY = "CONFIG_KEY";
    private static final String TAG = "CommonWebViewActivity";

    /**
     * target lets callers launch a subclass through the same config-passing path.
     */
    public static void start(Activity from, Class<? extends CommonWebViewActivity> target, CommonWebViewConfigBean config) {
        Intent intent = new Intent(from, target);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONFIG_KEY, config);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    protected CommonWebViewConfigBean mCommonWebViewConfigBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Runs on every launch, before the extras are read and even when there are none.
        beforeLoad();
        if (null != bundle) {
            mCommonWebViewConfigBean = bundle.getParcelable(CONFIG_KEY);
            if (mCommonWebViewConfigBean != null) {
                setTitle(StringTools.solveEmptyStr(mCommonWebViewConfigBean.getTitle()));

                String backBtn = mCommonWebViewConfigBean.getBackBtn();
                if (StringTools.isNotEmpty(backBtn)) {
                    mBack.setText(backBtn);
                }

                String rightBtn = mCommonWebViewConfigBean.getRightBtn();
                if (StringTools.isNotEmpty(rightBtn)) {
                    // A null listener is passed here because click handling is attached below, and
                    // only when a JS method is configured.
                    setShowEnsure(true, rightBtn, null);
                }

                String rightBtnJsMethod = mCommonWebViewConfigBean.getRightBtnJsMethod();
                if (StringTools.isNotEmpty(rightBtnJsMethod)) {
                    // The method name and its parameter are read from the config at click time and
                    // handed to loadJsMethod.
                    RxView.clicks(mEnsure).subscribe(new SimpleAction<Void>() {
                        @Override
                        public void onNext(Void aVoid) {
                            callRightBtnJsMethod(aVoid);
                        }

                        /**
                         * 调用右侧按钮对应的js方法
                         */
                        public void callRightBtnJsMethod(Void aVoid) {
                            loadJsMethod(mCommonWebViewConfigBean.getRightBtnJsMethod(),
                                    mCommonWebViewConfigBean.getRightBtnJsMethodParam());
                        }
                    });
                }

                // Loaded last, after the title and buttons are set up.
                loadUrl(mCommonWebViewConfigBean.getUrl());
            }
        }
    }

    /**
     * Empty hook for subclasses; it is called before the config is parsed, so
     * mCommonWebViewConfigBean is still null inside it.
     */
    protected void beforeLoad() {

    }

}
