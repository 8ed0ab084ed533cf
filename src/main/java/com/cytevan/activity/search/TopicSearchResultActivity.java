/*
 * Shows topic search results for a keyword and lets a TopicSearchPresenter drive the screen
 * through the SearchProtocol.View callbacks. initAllData reads the keyword from the launching
 * intent, sets the presenter, calls initData and starts a first-page search. onInitData builds the
 * adapter over the list it is given. The result callbacks pass no new list and only call
 * notifyDataSetChanged, so that list must be the one the presenter fills and that
 * presenter.getData() returns. Pressing Enter starts a new search, pulling down reloads the first
 * page, pulling up loads the next page, and entering and leaving the page are recorded as
 * statistics events.
 */
package com.cytevan.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytevan.activity.R;
import com.cytevan.community.activitys.SvideoActivity;
import com.cytevan.community.activitys.TopicActivity;
import com.cytevan.core.business_center.content.enums.SearchType;
import com.cytevan.core.business_center.data.repository.StaticDataSource;
import com.cytevan.core.business_center.models.OnlineParametersModel;
import com.cytevan.core.business_center.models.community.TopicModel;
import com.cytevan.core.business_center.mvp.BaseMvpActivity;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.SearchHistoryCacheHelper;
import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerMaskingLoading;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshAdapterRecyclerViewBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.presenter.SearchProtocol;
import com.cytevan.presenter.TopicSearchPresenter;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.cytevan.views.adapters.TopicSearchResultAdapter;

import java.util.List;

import rx.Subscription;

@MJBRoute("lorroro://topic_search")
public class TopicSearchResultActivity extends BaseMvpActivity<TopicSearchPresenter> implements SearchProtocol.View<TopicModel> {

    public static final String TAG = "TopicSearchResultActivity";
    /**
     * Intent extra that carries the starting keyword; goActivity writes it and initAllData reads
     * it.
     */
    public static final String KEY_WORD_EXTRA = "keyword";
    /**
     * Page name given to every statistics event this screen records.
     */
    static String PAGE_NAME = "帖子搜索结果页";
    /**
     * The bound fields are package-private because TopicSearchResultActivity_ViewBinding assigns
     * them directly.
     */
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.empty_layout)
    ConstraintLayout mEmptyView;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @BindView(R.id.masking_loading)
    SpeechRecognizerMaskingLoading mLoadingLayout;
    @BindView(R.id.pull_to_refresh_result)
    PullToRefreshRecyclerView mRecyclerView;
    /**
     * Null until onInitData runs; the Enter-key handler and the result callbacks dereference it,
     * so onInitData must run before either fires.
     */
    private TopicSearchResultAdapter mAdapter;
    /**
     * The last keyword searched, which may be null if the intent had no extra. It blocks a repeat
     * of the same search, drives paging and fills the empty-result message.
     */
    private String mKeyword;

    /**
     * Replaces the search box hint with the community search text when the online parameters
     * arrive with a non-empty value, and otherwise keeps the existing hint. The subscription goes
     * into the inherited subscriptions collection.
     */
    private void getOnlineParameters() {
        Subscription subscription = StaticDataSource.Factory.get().getOnlineParameters(false).subscribe(new RxSubscriber<OnlineParametersModel>() {
            @Override
            public void onNext(OnlineParametersModel onlineParametersModel) {
                if (onlineParametersModel == null) {
                    return;
                }
                if (TextUtils.isEmpty(onlineParametersModel.getCommunity_search_text())) {
                    return;
                }
                etSearch.setHint(onlineParametersModel.getCommunity_search_text());
            }
        });
        subscriptions.add(subscription);
    }

    public static void goActivity(Context context, String data) {
        Intent intent = new Intent(context, TopicSearchResultActivity.class);
        intent.putExtra(KEY_WORD_EXTRA, data);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {

    }

    /**
     * Stops the animation before hiding the overlay, the reverse of showLoading.
     */
    @Override
    public void dismissLoading() {
        mLoadingLayout.stopLoadingAnim();
        mLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void findViewByIds() {
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter is acted on, so one press, which sends both down and
                // up, starts one search.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String word = etSearch.getText().toString();
                    // Empty input or an unchanged keyword is ignored: after searching "cat",
                    // pressing Enter again with "cat" sends no request.
                    if (!XTextUtil.isEmpty(word) && !word.equals(mKeyword)) {
                        mKeyword = word;
                        // The adapter gets the new keyword before results arrive, so rows rebound
                        // for the new search use it.
                        mAdapter.setKeyword(mKeyword);
                        XKeyboardUtil.closeKeyboard(TopicSearchResultActivity.this);
                        presenter.search(word, Update.Top);
                        // The keyword is written to the Community search history only after a
                        // search has actually started.
                        SearchHistoryCacheHelper.getInstance().putSearchKeywordToCache(TopicSearchResultActivity.this, mKeyword, SearchType.Community);
                    }
                }
                // Returning false leaves the key event to the EditText's own handling.
                return false;
            }
        });

        mRecyclerView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the list closes the keyboard; returning false lets scrolling and
                // item clicks go ahead.
                XKeyboardUtil.closeKeyboard(mContext);
                return false;
            }
        });
    }

    @Override
    public void hideSearchEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void initAllData() {
        // The keyword is read before the presenter exists, so onInitData, whenever it runs, can
        // hand it to the adapter.
        mKeyword = getIntent().getStringExtra(KEY_WORD_EXTRA);
        getOnlineParameters();
        // The presenter must be set before initData and search, because both go through the
        // presenter field.
        setPresenter(new TopicSearchPresenter(this));
        presenter.initData();

        // Without a keyword no search runs and the box stays empty until the user types.
        if (!TextUtils.isEmpty(mKeyword)) {
            etSearch.setText(mKeyword);
            // Puts the cursor after the prefilled text.
            etSearch.setSelection(mKeyword.length());
            presenter.search(mKeyword, Update.Top);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGettingSearchFailure(String message) {
        mAdapter.notifyDataSetChanged();
        mRecyclerView.onRefreshComplete();
    }

    @Override
    public void onGettingSearchSuccess(List<TopicModel> data) {
        mAdapter.notifyDataSetChanged();
        mRecyclerView.onRefreshComplete();
        // last page fewer results than a full page (the earlier pages are full): no more to load
        if (presenter.getData().size() % 24 != 0 || presenter.getData().isEmpty()) {
            // Example: 50 rows gives 50 % 24 = 2, so only pull-down refresh stays, and 0 rows also
            // lands here; 48 rows gives 0 and is non-empty, so the else branch keeps loading from
            // the bottom enabled.
            mRecyclerView.setPullRefreshLoadEnable(true, false, PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mRecyclerView.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void onInitData(List<TopicModel> data) {
        mAdapter = new TopicSearchResultAdapter(getContext(), data);
        mAdapter.setKeyword(mKeyword);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions at or past the data size are ignored before any event is logged or the
                // list is read.
                if (position < presenter.getData().size()) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击搜索结果").isOutpoint("1").build());
                    EventStatisticsUtil.onUMEvent("clickResultOnCommunitySearchResultPage");
                    TopicModel model = presenter.getData().get(position);
                    // Short-video items open their app route when it is set, or else
                    // SvideoActivity by topic id; all other items open TopicActivity. Both
                    // short-video paths cast mContext to Activity.
                    if (model.getShortVideo() != null) {
                        if (XTextUtil.isNotEmpty(model.getApp_route())) {
                            RouteProxy.goActivity((Activity) mContext, model.getApp_route());
                        } else {
                            SvideoActivity.goActivity((Activity) mContext, model.getTopic_id());
                        }
                    } else {
                        TopicActivity.goActivity(mActivity, model.getTopic_id());
                    }
                }

            }
        });
        mRecyclerView.setOnXListViewListener(new IXListViewListener() {
            @Override
            public void onLoadMore() {
                // Bottom asks for the next page with the current keyword; Top in onRefresh reloads
                // from the first page.
                presenter.search(mKeyword, Update.Bottom);
            }

            @Override
            public void onRefresh() {
                presenter.search(mKeyword, Update.Top);
            }
        });
        // Both directions start enabled; onGettingSearchSuccess narrows this once the row count is
        // known.
        mRecyclerView.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setOnScrollListener(new PullToRefreshAdapterRecyclerViewBase.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Hands each scroll state change to the image loader.
                XImageLoader.get().handleScrollState(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.search_result_activity;
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("out").build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("enter").build());
    }

    @Override
    public void showLoading(String msg) {
        // The message is set before the overlay becomes visible and the animation starts.
        mLoadingLayout.setLoadingMsg(msg);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.startLoadingAnim();
    }

    @Override
    public void showSearchEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        // If mKeyword is null, the formatted message shows the text "null".
        tvEmptyTips.setText(String.format("没有找到关于\"%s\"的内容\n换个词试试", mKeyword));
    }
}
