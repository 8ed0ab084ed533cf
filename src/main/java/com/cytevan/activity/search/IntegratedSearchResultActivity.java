/*
 * Shows search results for a keyword passed in the launching intent, optionally limited to a
 * comma-separated set of content types. initAllData settles the types from the intent or, failing
 * that, from cached online parameters, and only then runs initSearch. initSearch builds the
 * presenter, asks for the hint text and starts the first search. The presenter answers through the
 * protocol callbacks: onInitData builds the adapter over the list it is given, later results only
 * redraw that adapter, and the show and hide callbacks toggle the loading mask and empty view. The
 * Enter key starts a new search with the typed text, and page enter, leave and back clicks are
 * logged under the course or general page name.
 */
package com.cytevan.activity.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.content.enums.SearchType;
import com.cytevan.core.business_center.data.repository.StaticDataSource;
import com.cytevan.core.business_center.models.OnlineParametersModel;
import com.cytevan.core.business_center.models.search.SearchSliceModel;
import com.cytevan.core.business_center.mvp.BaseMvpActivity;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.SearchHistoryCacheHelper;
import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerMaskingLoading;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.presenter.IntegratedSearchPresenter;
import com.cytevan.presenter.IntegratedSearchProtocol;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.cytevan.views.adapters.SearchSliceAdapter;

import java.util.List;

import rx.Subscription;

@MJBRoute("lorroro://main_search_result")
public class IntegratedSearchResultActivity extends BaseMvpActivity<IntegratedSearchPresenter> implements IntegratedSearchProtocol.View {
    public static final String TAG = "IntegratedSearchResultActivity";
    /**
     * Page name used in onPause and onResume outside course mode; it is a non-final package-level
     * field, so other code in the package can change it.
     */
    static String PAGE_NAME = "综合搜索结果页";
    public static final String KEY_WORD_EXTRA = "keyword";
    public static final String FILTER_TYPE_EXTRA = "type";

    /**
     * Course mode is detected by exact string equality with this value, so the same three types in
     * another order or with spaces do not count as a course search.
     */
    public static final String COURSE_SEARCH_FILTER_TYPE = "normal_course,online_course,tie_course";
    /**
     * Starts empty, but initAllData replaces it with the intent extra, which is null when the
     * extra is absent; an empty value means a search across all types.
     */
    private String filterType = "";
    /**
     * Set only in initSearch, so it reads false until the types are known, for example while
     * cached parameters are still loading.
     */
    private boolean isCourseSearchFilterResult = false;

    /**
     * Current keyword, updated on each Enter search and used for the adapter and the empty-view
     * text.
     */
    private String mKeyword;
    /**
     * Null until onInitData runs; the Enter handler checks for that, but the result and empty-view
     * callbacks assume it is set.
     */
    private SearchSliceAdapter mAdapter;
    @BindView(R.id.rvSearch)
    RecyclerView rvSearch;
    @BindView(R.id.ivCancel)
    ImageView ivCancel;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.gEmptyView)
    Group gEmptyView;
    @BindView(R.id.tvEmptyTips)
    TextView tvEmptyTips;
    @BindView(R.id.vMaskingLoading)
    SpeechRecognizerMaskingLoading vMaskingLoading;

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.integrated_search_result_activity;
    }

    @Override
    public void initAllData() {
        mKeyword = getIntent().getStringExtra(KEY_WORD_EXTRA);
        filterType = getIntent().getStringExtra(FILTER_TYPE_EXTRA);
        // Without a type extra the types come from the cached online parameters; the presenter,
        // the hint and the first search are set up once the types are known.
        if(XTextUtil.isEmpty(filterType)){
            StaticDataSource.Factory.get().getOnlineParametersFromCache(true).subscribe(new RxSubscriber<OnlineParametersModel>() {
                @Override
                public void onNext(OnlineParametersModel onlineParametersModel) {
                    if(onlineParametersModel == null) return;
                    filterType = onlineParametersModel.getHome_search_types();
                    initSearch();
                }
            });
        } else {
            initSearch();
        }
    }

    private void initSearch() {
        // For example, filterType "normal_course,online_course,tie_course" gives true, while
        // "online_course" alone gives false.
        isCourseSearchFilterResult = XTextUtil.isNotEmpty(filterType) && COURSE_SEARCH_FILTER_TYPE.equals(filterType);
        // The presenter must exist before initData and startSearch below, since both call it.
        setPresenter(new IntegratedSearchPresenter(IntegratedSearchResultActivity.this));
        getOnlineParameters();
        presenter.initData();

        // A missing or empty keyword shows the page without searching; otherwise the text goes
        // into the box with the cursor at its end before the search starts.
        if (!TextUtils.isEmpty(mKeyword)) {
            etSearch.setText(mKeyword);
            etSearch.setSelection(mKeyword.length());
            startSearch(mKeyword);
        }

    }

    /**
     * Without a type extra the home hint is used and any given type takes the course hint. An empty
     * text from the server keeps the current hint.
     */
    private void getOnlineParameters(){
        Subscription subscription = StaticDataSource.Factory.get().getOnlineParameters(false).subscribe(new RxSubscriber<OnlineParametersModel>() {
            @Override public void onNext(OnlineParametersModel onlineParametersModel) {
                if (onlineParametersModel == null) return;

                // Reads the intent extra rather than filterType, so when the types came from the
                // cached parameters the home hint is still chosen.
                if (XTextUtil.isEmpty(IntegratedSearchResultActivity.this.getIntent().getStringExtra(FILTER_TYPE_EXTRA))) {
                    if (TextUtils.isEmpty(onlineParametersModel.getHome_search_text())) {
                        return;
                    }
                    etSearch.setHint(onlineParametersModel.getHome_search_text());
                } else{
                    if (TextUtils.isEmpty(onlineParametersModel.getCourse_search_text())) {
                        return;
                    }
                    etSearch.setHint(onlineParametersModel.getCourse_search_text());
                }


            }
        });
        // Added to the base activity's subscriptions collection along with its other requests.
        subscriptions.add(subscription);
    }

    private void startSearch(String keyword) {
        // Empty types call the untyped search; otherwise the comma-separated type string is passed
        // on unchanged.
        if(XTextUtil.isEmpty(filterType)){
            presenter.loadSearchSlices(keyword);
        }else {
            presenter.loadSearchSlicesByTypes(keyword, filterType);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void findViewByIds() {
        // Logs an exit-point event with "1" before closing the page; the other events here use
        // "0".
        ivCancel.setOnClickListener(view -> {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程搜索结果页")
                    .action("点击返回")
                    .isOutpoint("1")
                    .build());
            finish();
        });


        // Returning false at the end leaves the key event unconsumed, so the EditText's default
        // key handling still runs.
        etSearch.setOnKeyListener((view, i, keyEvent) -> {
            // 回车键抬起时继续搜索
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                String content = etSearch.getText().toString();
                // Blank input is ignored, and so is a search typed before onInitData has built the
                // adapter.
                if (!XTextUtil.isEmpty(content)) {
                    if (null != mAdapter) {
                        // mKeyword is set before startSearch so that an empty view shown
                        // afterwards names the new keyword.
                        mKeyword = content;
                        mAdapter.setKeyword(mKeyword);
                        XKeyboardUtil.closeKeyboard(mContext);

                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程搜索结果页")
                                .action("点击输入框继续搜索")
                                .isOutpoint("0")
                                .build());

                        startSearch(content);
                        // The keyword is stored in the main search history even when the page is
                        // in course mode.
                        SearchHistoryCacheHelper.getInstance().putSearchKeywordToCache(mContext, mKeyword, SearchType.Main);
                    }


                }
            }
            return false;
        });


        // Returning false after closing the keyboard lets the RecyclerView still scroll and handle
        // taps.
        rvSearch.setOnTouchListener((v, event) -> {
            XKeyboardUtil.closeKeyboard(mContext);
            return false;
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        XKeyboardUtil.closeKeyboard(this);
        super.onDestroy();
    }

    @Override
    public void onGettingSearchSliceSuccess(List<SearchSliceModel> searchSliceModels) {
        // The list argument is not read; the adapter is only told to redraw, so mAdapter must
        // already exist from onInitData.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGettingSearchSliceFailure(String message) {
        XToastUtil.showToast(message);
        mAdapter.notifyDataSetChanged();
    }

    @Override public void showLoading(String msg) {
        vMaskingLoading.setLoadingMsg(msg);
        vMaskingLoading.setVisibility(View.VISIBLE);
        vMaskingLoading.startLoadingAnim();
    }

    @Override public void dismissLoading() {
        vMaskingLoading.stopLoadingAnim();
        vMaskingLoading.setVisibility(View.GONE);
    }

    @Override public void hideSearchEmptyView() {
        gEmptyView.setVisibility(View.GONE);
    }
    @Override public void showSearchEmptyView() {
        gEmptyView.setVisibility(View.VISIBLE);
        // For example, with mKeyword "abc" the tips show the fixed sentence with "abc" inside the
        // quotes, and the format puts a line break before the second sentence.
        tvEmptyTips.setText(String.format("没有找到关于\"%s\"的内容\n换个词试试", mKeyword));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInitData(List<SearchSliceModel> searchSliceModels) {
        // The adapter is built over the list the presenter hands in; later success, failure and
        // empty callbacks only notify it.
        mAdapter = new SearchSliceAdapter(IntegratedSearchResultActivity.this, searchSliceModels);
        mAdapter.setCurrentPageName(isCourseSearchFilterResult?"教程搜索结果页":"综合搜索结果页");
        mAdapter.setKeyword(mKeyword);
        rvSearch.setLayoutManager(new LinearLayoutManager(IntegratedSearchResultActivity.this));
        rvSearch.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives every row a 10 dp gap below it, converted to pixels for the current screen
                // density.
                outRect.bottom = XDensityUtil.dp2px(getContext(), 10);
            }
        });
        rvSearch.setAdapter(mAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same choice as onResume, so paired enter and out events carry the same page
        // name once the flag is set.
        String pageName = isCourseSearchFilterResult?"教程搜索结果页":PAGE_NAME;
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName)
                .action("out")
                .isOutpoint("0")
                .build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        String pageName = isCourseSearchFilterResult?"教程搜索结果页":PAGE_NAME;
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName)
                .action("enter")
                .isOutpoint("0")
                .build());
    }

    /**
     * Starts the page without a type extra, so the types and the home hint come from the online
     * parameters.
     */
    public static void goActivity(Context context,String keyword) {
        Intent intent = new Intent(context, IntegratedSearchResultActivity.class);
        intent.putExtra(KEY_WORD_EXTRA,keyword);
        context.startActivity(intent);
    }

    /**
     * Passing a type string also switches the hint to the course text; only the exact
     * COURSE_SEARCH_FILTER_TYPE value turns on course naming.
     */
    public static void goActivity(Context context,String keyword,String type) {
        Intent intent = new Intent(context, IntegratedSearchResultActivity.class);
        intent.putExtra(KEY_WORD_EXTRA,keyword);
        intent.putExtra(FILTER_TYPE_EXTRA,type);
        context.startActivity(intent);
    }
}
