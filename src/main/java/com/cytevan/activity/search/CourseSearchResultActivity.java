/*
 * Shows course search results for a keyword, lets the user search again from the box, and pages
 * through results with pull-to-refresh and load-more. initAllData reads the keyword extra,
 * requests the search hint, installs a CourseSearchPresenter and, when a keyword was passed, runs
 * a first search; the presenter reports back through the SearchProtocol.View callbacks here.
 * mAdapter is built only in onInitData, and the key handler and the result callbacks all
 * dereference it. mKeyword is the current term, shared by the adapter highlight, refresh,
 * load-more and the empty message.
 */
package com.cytevan.activity.search;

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
import com.cytevan.community.activitys.CourseDetailActivity;
import com.cytevan.community.view.adapters.CourseSearchResultAdapter;
import com.cytevan.core.business_center.content.enums.SearchType;
import com.cytevan.core.business_center.data.repository.StaticDataSource;
import com.cytevan.core.business_center.models.OnlineParametersModel;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.mvp.BaseMvpActivity;
import com.cytevan.core.business_center.network.base.RxSubscriber;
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
import com.cytevan.presenter.CourseSearchPresenter;
import com.cytevan.presenter.SearchProtocol;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

import rx.Subscription;

public class CourseSearchResultActivity extends BaseMvpActivity<CourseSearchPresenter> implements SearchProtocol.View<CourseModel> {
    /**
     * Intent extra that carries the keyword passed by goActivity.
     */
    public static final String KEY_WORD_EXTRA = "CourseSearchResultActivity_keyword";
    public static final String TAG = "CourseSearchResultActivity";

    static String PAGE_NAME = "教程搜索结果页";

    /**
     * Set from the intent in initAllData, and afterwards only by a new, non-empty keyword typed in
     * the box.
     */
    private String mKeyword;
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

    private CourseSearchResultAdapter mAdapter;

    private void getOnlineParameters() {
        Subscription subscription = StaticDataSource.Factory.get().getOnlineParameters(false)
                .subscribe(new RxSubscriber<OnlineParametersModel>() {
                    @Override
                    public void onNext(OnlineParametersModel model) {
                        // A missing model or empty text leaves the layout's own hint in place.
                        if (model == null) return;
                        if (TextUtils.isEmpty(model.getCourse_search_text())) return;
                        etSearch.setHint(model.getCourse_search_text());
                    }
                });
        this.subscriptions.add(subscription);
    }

    public static void goActivity(Context context, String keyword) {
        Intent intent = new Intent(context, CourseSearchResultActivity.class);
        intent.putExtra(KEY_WORD_EXTRA, keyword);
        context.startActivity(intent);
    }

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
                // Acts only on key release, so one Enter press starts at most one search.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    String keyword = etSearch.getText().toString();
                    // Blank input or the current keyword is ignored, so pressing Enter again does
                    // not repeat the search.
                    if (!XTextUtil.isEmpty(keyword) && !keyword.equals(mKeyword)) {
                        mKeyword = keyword;
                        mAdapter.setKeyword(mKeyword);
                        XKeyboardUtil.closeKeyboard(CourseSearchResultActivity.this);
                        // Update.Top is the same mode pull-to-refresh uses; load-more uses
                        // Update.Bottom.
                        presenter.search(keyword, Update.Top);
                        SearchHistoryCacheHelper.getInstance().putSearchKeywordToCache(CourseSearchResultActivity.this, mKeyword,SearchType.Course);
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still handles the
                // key.
                return false;
            }
        });
        mRecyclerView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                XKeyboardUtil.closeKeyboard(mContext);
                // Returning false lets the touch reach the list, so scrolling still works while
                // the keyboard closes.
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
        // May be null or empty; then the box stays blank and no search runs until the user types
        // one.
        mKeyword = getIntent().getStringExtra(KEY_WORD_EXTRA);
        getOnlineParameters();
        // The presenter is set before initData and search, which both call through it.
        setPresenter(new CourseSearchPresenter(this));
        presenter.initData();
        if (!TextUtils.isEmpty(mKeyword)) {
            etSearch.setText(mKeyword);
            etSearch.setSelection(mKeyword.length());
            presenter.search(mKeyword, Update.Top);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGettingSearchFailure(String message) {
        // The list is redrawn and the refresh indicator stopped on failure too, so the spinner
        // does not stay up.
        mAdapter.notifyDataSetChanged();
        mRecyclerView.onRefreshComplete();
    }

    @Override
    public void onGettingSearchSuccess(List<CourseModel> list) {
        // Example: 48 items give 48 % 24 == 0 and keep both directions. 30 items leave 6, and an
        // empty list hits isEmpty, so both of these allow only pull from the start.
        mAdapter.notifyDataSetChanged();
        mRecyclerView.onRefreshComplete();
        // A last page under 24 items (every earlier page is full) ends the result, so only
        // pull-to-refresh remains. Otherwise load-more stays enabled.
        if (presenter.getData().size() % 24 != 0 || presenter.getData().isEmpty()) {
            mRecyclerView.setPullRefreshLoadEnable(true, false, PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mRecyclerView.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void onInitData(List<CourseModel> data) {
        // The adapter is built over the data passed in here, while clicks and the page-size check
        // read presenter.getData().
        mAdapter = new CourseSearchResultAdapter(getContext(), data);
        mAdapter.setKeyword(mKeyword);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions beyond the presenter's data are ignored, because the index is used to
                // look up the course id.
                if (position < presenter.getData().size()) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击搜索结果").isOutpoint("1").build());
                    EventStatisticsUtil.onUMEvent("clickResultOnCourseSearchResultPage");
                    CourseDetailActivity.goActivity(mActivity,presenter.getData().get(position).getCourse_id());
                }
            }
        });
        mRecyclerView.setOnXListViewListener(new IXListViewListener() {
            @Override
            public void onLoadMore() {
                // Refresh and load-more both reuse mKeyword, so paging stays on the last submitted
                // term and not on unsubmitted text in the box.
                presenter.search(mKeyword, Update.Bottom);
            }

            @Override
            public void onRefresh() {
                presenter.search(mKeyword, Update.Top);
            }
        });
        // Both directions start enabled; onGettingSearchSuccess narrows this after each result.
        mRecyclerView.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setOnScrollListener(new PullToRefreshAdapterRecyclerViewBase.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                XImageLoader.get().handleScrollState(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the enter hit in onResume; it records each time the page leaves the
        // foreground.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("out").build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("enter").build());
    }

    @Override
    public void showLoading(String msg) {
        mLoadingLayout.setLoadingMsg(msg);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.startLoadingAnim();
    }

    @Override
    public void showSearchEmptyView() {
        // Refreshes the list, then shows the empty message with the current keyword in quotes.
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(View.VISIBLE);
        tvEmptyTips.setText(String.format("没有找到关于\"%s\"的内容\n换个词试试", mKeyword));
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.search_result_activity;
    }
}
