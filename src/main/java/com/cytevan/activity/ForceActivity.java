package com.cytevan.activity;

import android.view.ViewGroup;

import com.cytevan.presenter.ForcePresenter;
import com.cytevan.presenter.ForceProtocol;
import com.cytevan.weex.ui.AbstractWeexActivity;

/**
 * A page of the app's Weex pages, opened by
 * lorroro://open_in_force?title=:{title}&bundle_url=:{bundle_url}&web_url=:{web_url}: it renders
 * the bundle_url page under the title. When the page cannot render, the base screen opens web_url
 * in the app's web screen instead and closes.
 */
public class ForceActivity extends AbstractWeexActivity<ForceProtocol.Presenter> implements ForceProtocol.View {

    public ForceActivity() {
        // The route hands the page's address under bundle_url, not under the base's "url".
        setRouteUrlIntentKey("bundle_url");
    }

    @Override
    protected ForceProtocol.Presenter initPresenter() {
        return new ForcePresenter(this);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_full_weex;
    }

    @Override
    protected void initView() {
        super.initView();
        setContainer((ViewGroup) findViewById(R.id.flContainer));
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "" : title);
        renderPageByURL(getExtraUrl(), initParams);
    }
}
