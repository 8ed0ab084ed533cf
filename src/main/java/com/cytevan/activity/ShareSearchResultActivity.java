/*
 * Opus search results screen, opened either through the route annotation or goActivity with a
 * "keyword" extra. initView adds an OpusSearchResultFragment and, half a second later, runs the
 * initial search in it if the fragment is attached by then. The search box shows the keyword and
 * runs a new search on Enter, and each non-empty Enter search is saved to the opus search history.
 * The hint comes from online parameters, and page enter and out events are reported from onResume
 * and onPause.
 */
package com.cytevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.cytevan.R;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.NewBaseActivity;
import com.cytevan.core.business_center.content.enums.SearchType;
import com.cytevan.core.business_center.data.repository.StaticDataSource;
import com.cytevan.core.business_center.models.OnlineParametersModel;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.SearchHistoryCacheHelper;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.fragments.OpusSearchResultFragment;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import rx.Subscription;

@MJBRoute({"lorroro://opus_search"})
public class ShareSearchResultActivity extends NewBaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;

    OpusSearchResultFragment fragment;
    static String PAGE_NAME = "美图搜索结果页";

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Final so the delayed Runnable can capture it; it is null when the intent has no
        // "keyword" extra.
        final String keyword = getIntent().getStringExtra("keyword");
        EventStatisticsUtil.onUMEvent("enterSearchOpusResultPage");
        fragment = new OpusSearchResultFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_fragment_container, fragment);
        // commit schedules the transaction asynchronously, so the fragment may not be attached yet
        // when initView goes on, which is why the delayed search checks isAdded.
        fragmentTransaction.commit();

        // Runs 500 ms later on the search box's handler; if the fragment is still not added then,
        // the initial search is dropped.
        etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()){
                    fragment.onSearch(keyword);
                }
            }
        },500);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etSearch.clearFocus();

        if (!TextUtils.isEmpty(keyword)) {
            // Puts the cursor after the prefilled text, for example at index 3 for "cat".
            etSearch.setText(keyword);
            etSearch.setSelection(keyword.length());
        }

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on the key-up of Enter makes one press search once instead of on
                // both down and up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {// 修改回车键功能
                    String searchKeyword = etSearch.getText().toString();
                    // Empty text is ignored, so nothing is searched and nothing is written to
                    // history.
                    if (!XTextUtil.isEmpty(searchKeyword)) {
                        XKeyboardUtil.closeKeyboard(mContext);
                        fragment.onSearch(searchKeyword);
                        SearchHistoryCacheHelper.getInstance().putSearchKeywordToCache(mContext, searchKeyword, SearchType.Opus);
                    }
                }
                // Returning false lets the EditText go on handling the key as usual.
                return false;
            }
        });

        getOnlineParameters();
    }

    // Unlike the groups screen, this passes false and skips both a null model and empty hint text,
    // so the current hint stays in either case.
    private void getOnlineParameters() {
        Subscription subscription = StaticDataSource.Factory.get()
                .getOnlineParameters(false)
                .subscribe(new RxSubscriber<OnlineParametersModel>() {
                    @Override
                    public void onNext(OnlineParametersModel onlineParametersModel) {
                        if (onlineParametersModel == null) {
                            return;
                        } else {
                            if (TextUtils.isEmpty(onlineParametersModel.getOpus_search_text())) {
                                return;
                            } else {
                                etSearch.setHint(onlineParametersModel.getOpus_search_text());
                            }

                        }
                    }

                });
        subscriptions.add(subscription);
    }

    // The keyword is read back in initView under the same "keyword" key.
    public static void goActivity(Activity activity, String keyword) {
        BaseActivity.startGoActivity(activity, new Intent(activity, ShareSearchResultActivity.class)
                .putExtra("keyword", keyword));
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.sharesearchresult_activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("enter").build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("out").build());
    }
}
