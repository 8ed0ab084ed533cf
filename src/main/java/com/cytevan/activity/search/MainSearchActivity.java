/*
 * Runs the integrated search entry screen: it fills the search box from an intent extra, shows
 * cached search history and a list of hot keywords, and sends a chosen keyword on to
 * IntegratedSearchResultActivity. Voice input comes from a press-and-hold gesture view. Its down,
 * up and cancel events go to a DefaultSpeechRecognizerView subclass, whose callbacks show a
 * masking layer, a frame animation and an animated result text. Delayed Handler tasks check the
 * recognizer's listening status when they run, before hiding the mask or starting a search, so a
 * new press in the meantime stops that pending work. Searches started through
 * startIntegratedSearchResultActivity log an event, store the keyword in the Main history cache
 * and close the keyboard. Network subscriptions are added to the inherited subscriptions
 * collection.
 */
package com.cytevan.activity.search;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.cytevan.activity.MJLSearchActivity;
import com.cytevan.activity.R;
import com.cytevan.activity.ShareRecommendKeywordGroupsActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.enums.SearchType;
import com.cytevan.core.business_center.data.repository.StaticDataSource;
import com.cytevan.core.business_center.domain.interactor.HotKeywordGroupsUseCase;
import com.cytevan.core.business_center.domain.model.UseCaseParams;
import com.cytevan.core.business_center.models.HotKeywordGroupsModel;
import com.cytevan.core.business_center.models.OnlineParametersModel;
import com.cytevan.core.business_center.models.SearchKeywordModel;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.SearchHistoryCacheHelper;
import com.cytevan.core.business_center.utils.speech_recognizer.SpeechRecognizerProtocol;
import com.cytevan.core.business_center.utils.speech_recognizer.view.DefaultSpeechRecognizerView;
import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerGestureView;
import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerLayout;
import com.cytevan.core.business_center.widgets.AutoWrapLayout;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.helper.ChannelHelper;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

import rx.Observer;
import rx.Subscription;

public class MainSearchActivity extends BaseActivity {

    @BindView(R.id.tv_cancel) TextView tvCancel;
    @BindView(R.id.et_search) EditText etSearch;
    @BindView(R.id.iv_clean) ImageView ivClean;
    @BindView(R.id.cl_search) ConstraintLayout clSearch;
    @BindView(R.id.tv_search_title) TextView tvSearchTitle;
    @BindView(R.id.dummy_divider) View mDummyDivider;
    @BindView(R.id.awl_search_history) AutoWrapLayout awSearch;
    @BindView(R.id.sv_search_data) ScrollView svSearchData;
    @BindView(R.id.tv_clear_all_history) TextView tvClearAllHistory;
    @BindView(R.id.cl_speech_recognizer) ConstraintLayout clSpeechRecognizer;
    @BindView(R.id.fl_masking) FrameLayout flMasking;
    @BindView(R.id.btn_speech_recognizer) SpeechRecognizerLayout btnSpeechRecognizer;
    @BindView(R.id.tv_speech_result) TextView tvSpeechResult;
    @BindView(R.id.cl_loading) ConstraintLayout clLoading;
    @BindView(R.id.speech_loading_anim) ImageView ivLoading;
    @BindView(R.id.awlHomeHotKeyWord) AutoWrapLayout awlHomeHotKeyWord;
    @BindView(R.id.llHomeHotKeyGroup) LinearLayout llHomeHotKeyGroup;
    @BindView(R.id.tvSpace) View tvSpace;
    @BindView(R.id.iv_speech_recognizer_tips) ImageView ivSpeechTips;
    @BindView(R.id.tv_opus_entrance) TextView tvOpusSearchEntrance;
    @BindView(R.id.tv_tutorial_entrance) TextView tvTutorialEntrance;
    @BindView(R.id.tv_topic_entrance) TextView tvTopicEntrance;
    @BindView(R.id.tv_goods_entrance) TextView tvGoodsEntrance;

    /**
     * Created in initAllData and read by the gesture listener and the delayed runnables, so those
     * paths need initAllData to have run first.
     */
    private SpeechRecognizerProtocol.View mRecognizerView;

    /**
     * Taken from ivLoading's drawable in findViewByIds; it is started and stopped only through
     * startLoadingAnim and stopLoadingAnim, which keep clLoading's visibility matched to it.
     */
    private AnimationDrawable mLoadingAnim;

    /**
     * Preference key read with a default of true, so the speech tip shows until the first
     * listening session stores false.
     */
    private static final String SHOW_SPEECH_RECOGNIZER_TIPS = "show_speech_recognizer_tips";

    /**
     * Intent extra written by goActivity(Context, String) and read by initKeyword.
     */
    private static final String KEY_WORD_EXTRA = "key_word_extra";

    public static final String TAG = "MainSearchActivity";

    static String PAGE_NAME = "综合搜索页";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the frame animation if it is still running when the screen goes away, for example
        // when a stop was never followed by a result or error.
        stopLoadingAnim();
    }

    @Override
    public void findViewByIds() {
        // The cast needs the layout to give ivLoading an AnimationDrawable; any other drawable
        // type throws ClassCastException here.
        mLoadingAnim = (AnimationDrawable) ivLoading.getDrawable();
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.main_search_activity;
    }

    @Override
    public void initAllData() {
        // Each override calls super first and then updates only this screen's views: the mask, the
        // result text, the tip and the loading animation.
        mRecognizerView = new DefaultSpeechRecognizerView(this) {

            @Override
            public void onStartListening() {
                super.onStartListening();
                // Clears the previous session's result or error text so the mask never opens with
                // stale text.
                tvSpeechResult.setText("");
                flMasking.setVisibility(View.VISIBLE);
                // The tip is hidden and the flag saved on the first listening start only;
                // initAllData reads the flag on later launches and keeps the tip hidden.
                if (ivSpeechTips.getVisibility() == View.VISIBLE) {
                    ivSpeechTips.setVisibility(View.GONE);
                    XSharePreferencesUtil.putBoolean(SHOW_SPEECH_RECOGNIZER_TIPS, false);
                }
            }

            @Override
            public void onResultReturn(final String result) {
                super.onResultReturn(result);
                // Order matters: the loading animation stops, the result animates in, and the
                // search starts 1000 ms later only if no new listening session has begun.
                stopLoadingAnim();
                showResultWithAnim(result);
                dismissMaskingAndStartResultActivity(1000, true, result);
            }

            @Override
            public void onCancelListening() {
                super.onCancelListening();
                dismissMasking(0);
            }

            @Override
            public void onStopListening() {
                super.onStopListening();
                // The loading animation starts only if getListeningStatus() still returns true
                // right after the stop notification; the result or error callback stops it later.
                if (mRecognizerView.getListeningStatus()) {
                    startLoadingAnim();
                }
                // The mask is hidden 1000 ms later, and only if the listening status is then
                // false.
                dismissMasking(1000);
            }

            @Override
            public void onListeningError(String errorMessage) {
                super.onListeningError(errorMessage);
                // The mask is shown again so the error text in tvSpeechResult is visible; it is
                // hidden after 1000 ms under the same listening-status check.
                flMasking.setVisibility(View.VISIBLE);
                stopLoadingAnim();
                tvSpeechResult.setText(errorMessage);
                dismissMasking(1000);
            }
        };
        mRecognizerView.setDropDownView(clSearch, svSearchData);
        if (!XSharePreferencesUtil.getBoolean(SHOW_SPEECH_RECOGNIZER_TIPS, true)) {
            ivSpeechTips.setVisibility(View.GONE);
        }
        // The hint request and the hot keyword request run in the background; initKeyword sets the
        // box text straight away.
        getOnlineParameters();
        initKeyword();
        loadMainHotKeyWord();
    }

    /**
     * Only hides the mask: startActivity is false, so the empty content is never used.
     */
    private void dismissMasking(int delayMillis) {
        dismissMaskingAndStartResultActivity(delayMillis, false, "");
    }

    private void dismissMaskingAndStartResultActivity(int delayMillis, final boolean startActivity, final String content) {
        // The status is read when the runnable fires, not when it is posted. Example: a result
        // arrives at 0 ms with a 1000 ms delay; if the user presses again at 500 ms and the status
        // is true at 1000 ms, neither the search nor the mask hiding happens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mRecognizerView.getListeningStatus()) {
                    if (startActivity) {
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                                .action("发起搜索")
                                .actionParam("type", "语音输入")
                                .actionParam("搜索关键词", content)
                                .build());
                        startIntegratedSearchResultActivity(content);
                    }
                    // The mask is hidden in both cases, whether a search started or not.
                    flMasking.setVisibility(View.GONE);
                }
            }
        }, delayMillis);
    }

    private void startLoadingAnim() {
        // The isRunning guard makes repeated calls harmless and keeps clLoading visible only while
        // the animation runs.
        if (!mLoadingAnim.isRunning()) {
            clLoading.setVisibility(View.VISIBLE);
            mLoadingAnim.start();
        }
    }

    private void stopLoadingAnim() {
        // Mirrors startLoadingAnim. It is safe to call from onDestroy, onResultReturn and
        // onListeningError even when nothing is running.
        if (mLoadingAnim.isRunning()) {
            clLoading.setVisibility(View.GONE);
            mLoadingAnim.stop();
        }
    }

    private void showResultWithAnim(String result) {
        // Alpha is set to 0 before the text changes so the new text never shows at full opacity
        // before the animator's first frame.
        tvSpeechResult.setAlpha(0);
        tvSpeechResult.setText(result);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(tvSpeechResult, "alpha", 0.0f, 1.0f);
        alphaAnim.setInterpolator(new OvershootInterpolator());
        alphaAnim.setDuration(300);
        // Runs in parallel with the fade over the same 300 ms: the text rises from 250 pixels
        // below its place, and the overshoot carries it slightly past before it settles.
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(tvSpeechResult, "translationY", 250f, 0f);
        transAnim.setInterpolator(new OvershootInterpolator());
        transAnim.setDuration(300);
        alphaAnim.start();
        transAnim.start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from a result screen is logged as a new entry.
        EventStatisticsUtil.onUMEvent("enterIntegratedSearchPage");

        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .action("enter")
                .build());

        // Rebuilt on each resume because searches made on other screens may have added keywords to
        // the Main history.
        notifySearchHistoryViewUpdated();

        //稍作延迟后让键盘弹出来
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Focusability is set and focus requested before showSoftInput, because the input
                // method shows only for a focused view.
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSearch, 0);
            }
        }, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the "enter" hit in onResume, so each visible period is logged as enter and
        // out.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .action("out")
                .build());
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initListener() {
        // Maps the hold gesture onto the recognizer: press starts listening, release stops it,
        // moving into the cancel area cancels it.
        btnSpeechRecognizer.setOnSpeechRecognizerGestureListener(new SpeechRecognizerGestureView.OnSpeechRecognizerGestureListener() {

            @Override
            public void onActionDown() {
                EventStatisticsUtil.onUMEvent("clickSpeechButtonOnIntegratedSearchPage");
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .action("点击语音搜索")
                        .build());
                // The tracking events are sent before listening starts, so a press is counted even
                // if recognition then fails.
                mRecognizerView.notifyStartListening();
            }

            @Override
            public void onActionUp() {
                mRecognizerView.notifyStopListening();
            }

            @Override
            public void onActionCancel() {
                mRecognizerView.notifyCancelListening();
            }

            @Override
            public void onTouchCancelRangeChanged(boolean isInRange) {
                // Forwards whether the finger is inside the cancel area, so the recognizer view
                // can react before release.
                mRecognizerView.notifyTouchCancelRangeChanged(isInRange);
            }
        });

        tvOpusSearchEntrance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .action("点击分类搜索入口")
                        .actionParam("type", "美图")
                        .build());
                // Unlike the three entrances below, this one opens
                // ShareRecommendKeywordGroupsActivity instead of MJLSearchActivity.
                ShareRecommendKeywordGroupsActivity.goActivity(MainSearchActivity.this);
            }
        });
        tvTutorialEntrance.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .action("点击分类搜索入口")
                        .actionParam("type", "教程")
                        .build());
                // The three MJLSearchActivity entrances differ only in SearchType and the logged
                // type, and each passes an empty keyword.
                MJLSearchActivity.goActivity(MainSearchActivity.this, SearchType.Course, "");
            }
        });
        // Hidden only on the channel ChannelHelper.isHuaWei() reports; the listener below is still
        // attached but cannot be reached while the view is GONE.
        if (ChannelHelper.isHuaWei()) {
            tvTopicEntrance.setVisibility(View.GONE);
        }
        tvTopicEntrance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .action("点击分类搜索入口")
                        .actionParam("type", "帖子")
                        .build());
                MJLSearchActivity.goActivity(MainSearchActivity.this, SearchType.Community, "");
            }
        });
        tvGoodsEntrance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .action("点击分类搜索入口")
                        .actionParam("type", "商品")
                        .build());
                MJLSearchActivity.goActivity(MainSearchActivity.this, SearchType.Mall, "");
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvClearAllHistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both the clear-all text and the clean icon open the same confirmation dialog.
                showClearSearchHistoryDialog();
            }
        });

        ivClean.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showClearSearchHistoryDialog();
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter starts a search, so one press launches once. Returning
                // false lets the EditText handle the key as usual, and the text is passed on as
                // typed, even when empty.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String keyword = etSearch.getText().toString();
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                            .action("发起搜索")
                            .actionParam("type", "输入搜索词")
                            .actionParam("搜索关键词", keyword)
                            .build());
                    startIntegratedSearchResultActivity(keyword);
                }
                return false;
            }
        });

        svSearchData.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the scroll view still take the touch, so the keyboard
                // closes and scrolling goes on as normal.
                XKeyboardUtil.closeKeyboard(mContext);
                return false;
            }
        });
    }

    private void getOnlineParameters() {
        Subscription s = StaticDataSource.Factory.get().getOnlineParameters(true).subscribe(new RxSubscriber<OnlineParametersModel>() {
            @Override
            public void onNext(OnlineParametersModel onlineParametersModel) {
                // The hint is replaced only when the model and its text are both non-empty;
                // otherwise the hint from the layout stays.
                if (null == onlineParametersModel) return;
                if (TextUtils.isEmpty(onlineParametersModel.getHome_search_text())) return;
                etSearch.setHint(onlineParametersModel.getHome_search_text());

            }
        });
        // Added to the inherited subscriptions collection along with the hot keyword subscription.
        subscriptions.add(s);
    }

    private void initKeyword() {
        // Null when started through goActivity(Context); TextView.setText(null) then shows an
        // empty box.
        String keyword = getIntent().getStringExtra(KEY_WORD_EXTRA);
        etSearch.setText(keyword);
    }

    private void loadMainHotKeyWord() {
        // With cacheThenNetwork, onNext may run more than once; since each run clears
        // awlHomeHotKeyWord before adding views, later data replaces earlier data instead of
        // adding to it.
        Subscription s = new HotKeywordGroupsUseCase().buildObservable(UseCaseParams.cacheThenNetwork())
                .subscribe(new Observer<HotKeywordGroupsModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the whole hot keyword group is hidden and emptied, the same as
                        // for an empty list.
                        llHomeHotKeyGroup.setVisibility(View.GONE);
                        awlHomeHotKeyWord.removeAllViews();
                    }

                    @Override
                    public void onNext(HotKeywordGroupsModel hotKeywordGroupsModel) {
                        if (hotKeywordGroupsModel == null || hotKeywordGroupsModel.getHome_hot_keywords().isEmpty()) {
                            llHomeHotKeyGroup.setVisibility(View.GONE);
                            awlHomeHotKeyWord.removeAllViews();
                        } else {
                            llHomeHotKeyGroup.setVisibility(View.VISIBLE);
                            awlHomeHotKeyWord.removeAllViews();
                            // Only the first three keywords get the highlighted style. Example:
                            // five keywords give positions 0, 1 and 2 highlighted and 3 and 4
                            // plain.
                            int position = 0;
                            for (final SearchKeywordModel data : hotKeywordGroupsModel.getHome_hot_keywords()) {
                                awlHomeHotKeyWord.addView(createSearchHotKeyView(data, position < 3));
                                position++;
                            }
                        }
                    }
                });
        subscriptions.add(s);
    }

    /**
     * isText chooses between the main-colour ring style and the grey style used for history
     * keywords.
     */
    private TextView createSearchHotKeyView(final SearchKeywordModel data, boolean isText) {
        final String keyword = data.getKeyword();
        final TextView textView = new TextView(mContext);
        textView.setHeight(XResourcesUtil.getDimensionPixelSize(R.dimen.dp30));
        textView.setText(keyword);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        if (isText) {
            textView.setTextColor(XResourcesUtil.getColor(R.color.main_color));
            textView.setBackgroundResource(R.drawable.corners_ff5577_ring_whitebg_radius3);
        } else {
            textView.setTextColor(XResourcesUtil.getColor(R.color.text_color_333333));
            textView.setBackgroundResource(R.drawable.corners_999999_ring_whitebg_radius3);
        }
        int padding = XResourcesUtil.getDimensionPixelSize(R.dimen.dp12);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends two page hits, one as a search start and one as a recommended
                // keyword click.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .action("发起搜索")
                        .actionParam("type", "点击推荐搜索词")
                        .actionParam("搜索关键词", keyword)
                        .build());
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .action("点击推荐搜索")
                        .actionParam("关键词", data.getKeyword())
                        .build());
                XKeyboardUtil.closeKeyboard(mContext);
                // A keyword with a non-empty app_route opens that route through RouteProxy and
                // skips the history cache and the result screen; otherwise it runs a normal
                // search.
                if (!data.getApp_route().isEmpty()) {
                    RouteProxy.goActivity(mActivity, data.getApp_route());
                } else {
                    startIntegratedSearchResultActivity(data.getKeyword());
                }
            }
        });
        return textView;
    }

    /**
     *  通过关键字创建历史搜索关键词View
     */

    private final TextView createSearchKeyView(final String keyword) {
        // Same look as an unhighlighted hot keyword; it has no click listener, and
        // notifySearchHistoryViewUpdated attaches one.
        TextView textView = new TextView(mContext);
        textView.setHeight(XResourcesUtil.getDimensionPixelSize(R.dimen.dp30));
        textView.setText(keyword);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(XResourcesUtil.getColor(R.color.text_color_333333));
        textView.setBackgroundResource(R.drawable.corners_999999_ring_whitebg_radius3);
        int padding = XResourcesUtil.getDimensionPixelSize(R.dimen.dp12);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);

        return textView;
    }

    /**
     * Shared by the Enter key, voice results and hot keywords without a route. It logs the event,
     * saves the keyword under SearchType.Main, closes the keyboard and opens the results.
     */
    private void startIntegratedSearchResultActivity(String keyword) {
        EventStatisticsUtil.onUMEvent("toSearchOnIntegratedSearchPage");
        SearchHistoryCacheHelper.getInstance().putSearchKeywordToCache(this, keyword, SearchType.Main);
        XKeyboardUtil.closeKeyboard(this);
        IntegratedSearchResultActivity.goActivity(this, keyword);
    }

    /**
     * Starts the screen with no keyword extra, so the search box starts empty.
     */
    public static void goActivity(Context context) {
        Intent intent = new Intent(context, MainSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with the keyword prefilled through KEY_WORD_EXTRA.
     */
    public static void goActivity(Context context, String keyword) {
        Intent intent = new Intent(context, MainSearchActivity.class);
        intent.putExtra(KEY_WORD_EXTRA, keyword);
        context.startActivity(intent);
    }

    private void notifySearchHistoryViewUpdated() {
        // A null or empty list hides the title, spacer, history layout and clean icon. In that
        // case the old child views are not removed, only hidden.
        List<String> list = SearchHistoryCacheHelper.getInstance().getHistoryList(this, SearchType.Main);
        if (list != null && list.size() > 0) {
            // Cleared before refilling so the repeated calls from onResume do not add the same
            // keywords again.
            awSearch.removeAllViews();
            for (final String searchKey : list) {
                TextView textView = createSearchKeyView(searchKey);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                                .action("发起搜索")
                                .actionParam("type", "点击历史搜索")
                                .actionParam("搜索关键词", searchKey)
                                .build());
                        // History taps skip startIntegratedSearchResultActivity: no search event
                        // is sent and the keyboard is not closed here, but the keyword is still
                        // saved to the Main history again.
                        IntegratedSearchResultActivity.goActivity(MainSearchActivity.this, searchKey);
                        SearchHistoryCacheHelper.getInstance().putSearchKeywordToCache(mContext, searchKey, SearchType.Main);
                    }
                });
                awSearch.addView(textView);
            }
            tvSearchTitle.setVisibility(View.VISIBLE);
            tvSpace.setVisibility(View.VISIBLE);
            awSearch.setVisibility(View.VISIBLE);
            ivClean.setVisibility(View.VISIBLE);
        } else {
            tvSearchTitle.setVisibility(View.GONE);
            tvSpace.setVisibility(View.GONE);
            awSearch.setVisibility(View.GONE);
            ivClean.setVisibility(View.GONE);
        }
    }

    private void showClearSearchHistoryDialog() {
        // Confirming clears the Main history and rebuilds the view, which then takes the empty
        // branch and hides the section; cancel passes a null callback.
        XAlertDialogUtil.simpleBaseDialog(mContext, "是否清除历史搜索记录？", "确认",
                new XAlertDialogUtil.Callback() {

                    @Override
                    public void getCallback() {
                        SearchHistoryCacheHelper.getInstance().removeAllSearchHistoryFromCache(MainSearchActivity.this, SearchType.Main);
                        notifySearchHistoryViewUpdated();
                    }
                }, "取消", null);
    }
}
