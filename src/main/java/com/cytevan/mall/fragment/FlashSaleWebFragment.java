/*
 * Hosts a web view that loads a URL handed in through the fragment arguments and reports the page
 * title to the hosting activity. newInstance stores the URL, initData reads it back, and initView
 * loads it and installs two hooks: a client that decides which links the view loads itself, and a
 * title callback that caches the title and forwards it. onAttach takes the activity as the title
 * receiver. Later, changeLoadUrl either loads a different URL or, for the same URL, replays the
 * cached title.
 */
package com.cytevan.mall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cytevan.core.business_center.fragment.base.NewBaseFragment;
import com.cytevan.core.business_center.widgets.webviews.MyWebView;
import com.cytevan.core.business_center.widgets.webviews.OnTitleClickListener;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.R2;

/****
 * @describe 秒杀页面的Fragment
 */
public class FlashSaleWebFragment extends NewBaseFragment {

    /**
     * Assigned from R.id.wb_view by the view binding and set back to null when it is unbound.
     */
    @BindView(R2.id.wb_view)
    MyWebView webView;
    /**
     * Holds the argument URL until changeLoadUrl replaces it; changeLoadUrl compares against it,
     * so initData must have run before that call.
     */
    private String url;
    /**
     * Non-null only when the attached activity implements UpdateTitleListener; while null, title
     * updates are dropped.
     */
    private UpdateTitleListener titleListener;
    /**
     * Last title reported by the web view, kept so changeLoadUrl can send it again without
     * reloading.
     */
    private String title;

    /**
     * The URL goes under key "url", which initData reads back.
     */
    public static FlashSaleWebFragment newInstance(String url) {
        FlashSaleWebFragment recommendMeasureFragment = new FlashSaleWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        recommendMeasureFragment.setArguments(bundle);
        return recommendMeasureFragment;
    }

    /**
     * Same URL: no reload, and the cached title is sent to the listener if it is non-empty.
     * Different URL: the field is replaced and the view loads it, and the title callback from
     * initView later reports the new page's title.
     */
    public void changeLoadUrl(String url){
        if(this.url.equals(url)){
            if(!XTextUtil.isEmpty(title)){
                if(titleListener != null){
                    titleListener.updateTitle(title);
                }
            }
        }else{
            this.url = url;
            webView.loadUrl(this.url);
        }
    }

    @Override
    protected void initData() {
        url = getArguments().getString("url");
    }

    @Override
    protected void initView(View view) {
        XLogUtil.log().d("loadUrl==");
        webView.loadUrl(url);
        webView.setVisibility(View.VISIBLE);
        webView.updateUserAgent(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // The binding field can already be null when the callback arrives, so it is
                // checked first.
                if(webView != null){
                    webView.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                // Returns false for http and https links so the WebView loads them itself; any
                // other scheme returns true, so the view does not load it.
                return !url.startsWith("http:") && !url.startsWith("https:");
            }
        });
        webView.setOnTitleListener(new OnTitleClickListener() {
            @Override
            public void initTitle(String title) {
                // The title is cached even when empty, but only a non-empty title is forwarded.
                FlashSaleWebFragment.this.title = title;
                if(!XTextUtil.isEmpty(title)){
                    if(titleListener != null){
                        titleListener.updateTitle(title);
                    }
                }
            }
        });
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.web_view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity does not implement the interface, the cast fails, the error is
            // logged and titleListener stays null.
            titleListener = (UpdateTitleListener) activity;
        } catch (ClassCastException e) {
            XLogUtil.log().e(" must implement UpdateTabBarListener");
        }
    }

    public interface UpdateTitleListener{
        void updateTitle(String title);
    }


}
