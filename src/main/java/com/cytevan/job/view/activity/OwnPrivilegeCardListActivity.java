/*
 * Lists the privilege card categories the user owns in a pull-to-refresh RecyclerView with a
 * footer holding two links. The presenter loads the categories on start, on swipe, and after a
 * detail screen returns RESULT_OK. onLoadCardCategoriesComplete then stretches the footer to fill
 * leftover space and stops the spinner. Each card opens the category detail screen for a result.
 * The footer links follow router strings from online config. When launched with the go-back flag,
 * finishing also reopens JobIndexActivity on the "service" tab.
 */
package com.cytevan.job.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate;
import com.cytevan.core.business_center.activity.base.EnterOutEventDelegate;
import com.cytevan.core.business_center.mvp.AbsMvpActivity;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.DefaultDividerItemDecoration;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XCompat;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.model.PrivilegeCardCategoryModel;
import com.cytevan.job.presenter.OwnPrivilegeCardListProtocol;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.utils.PrivilegeCardConfig;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class OwnPrivilegeCardListActivity extends AbsMvpActivity<OwnPrivilegeCardListProtocol.Presenter>
        implements OwnPrivilegeCardListProtocol.View {
    /**
     * Intent extra that makes finish() return to JobIndexActivity's "service" tab.
     */
    private static final String INTENT_KEY_GO_BACK_TO_SERVICE_TAB = "GoBackToServiceTab";
    /**
     * Request code for the category detail screen; onActivityResult reloads only when this code
     * returns RESULT_OK.
     */
    private static final int REQUEST_CODE_CATEGORY_DETAIL = 109;

    @BindView(android.R.id.list)
    RecyclerView rvList;
    @BindView(R2.id.lyt_refresh)
    SwipeRefreshLayout lytRefresh;

    private Adapter adapter;
    private View vFooter;
    /**
     * Pixel heights of a card row, the footer and the divider, read in initView and used in
     * adjustFooterHeight's layout math.
     */
    private int defaultHeightForCardCategory;
    private int defaultHeightForFooter;
    private int defaultDividerHeight;

    private boolean goBackToServiceTab = false;

    @Override
    protected void initData() {
        super.initData();
        goBackToServiceTab = getIntent().getBooleanExtra(INTENT_KEY_GO_BACK_TO_SERVICE_TAB, false);
    }

    /**
     * Enter and leave tracking for this page, tagged with the user's job identity.
     */
    @Override
    protected ActivityLifecycleDelegate initLifecycleDelegate() {
        ArrayMap<String, String> otherMap = new ArrayMap<>();
        otherMap.put("identity", UserDataUtil.getInstance().getUserTrackJobIdentity());
        return new EnterOutEventDelegate("特权卡页", null, otherMap);
    }

    @Override
    protected void initPresenter() {
        setPresenter(PresenterFactory.create(this));
    }

    @Override
    protected void initView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setTitle("");

        StatusBarUtil.setStatusBarColorResource(this, android.R.color.transparent);
        lytRefresh.setColorSchemeColors(getResources().getIntArray(R.array.swipe_color));
        lytRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().loadCardCategories();
            }
        });

        defaultHeightForCardCategory = getResources().getDimensionPixelOffset(R.dimen.dp135);
        defaultHeightForFooter = getResources().getDimensionPixelOffset(R.dimen.dp150);
        defaultDividerHeight = getResources().getDimensionPixelOffset(R.dimen.dp15);
        // The footer is inflated without a parent, so its LayoutParams are set explicitly before
        // adjustFooterHeight edits them.
        vFooter = getLayoutInflater().inflate(R.layout.layout_footer_privilege_card_list, null);
        vFooter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, defaultHeightForFooter));
        // Hidden until the first load finishes, so the links don't appear over an empty loading
        // list.
        vFooter.setVisibility(View.GONE);
        vFooter.findViewById(R.id.tv_get_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target route comes from online config. If it is empty, nothing is tracked,
                // no navigation happens, and a toast asks the user to exit and retry.
                String router =
                        OnlineConfigUtil.getParams(mActivity, "how_to_get_more_privilege_card_router", "");
                if (XTextUtil.isNotEmpty(router)) {
                    UserTrackerModel.Builder builder = new UserTrackerModel.Builder("特权卡页");
                    builder.action("点击获取更多特权卡入口");
                    builder.actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity());
                    EventStatisticsUtil.onPageHit(builder.build());

                    RouteProxy.goActivity(mActivity, router);
                } else {
                    XToastUtil.showToast("数据错误，请退出重试！");
                }
            }
        });
        vFooter.findViewById(R.id.tv_instructions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String router =
                        OnlineConfigUtil.getParams(mActivity, "privilege_card_instructions_router", "");
                if (XTextUtil.isNotEmpty(router)) {
                    UserTrackerModel.Builder builder = new UserTrackerModel.Builder("特权卡页");
                    builder.action("点击特权卡说明入口");
                    builder.actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity());
                    EventStatisticsUtil.onPageHit(builder.build());

                    RouteProxy.goActivity(mActivity, router);
                } else {
                    XToastUtil.showToast("数据错误，请退出重试！");
                }
            }
        });

        // The adapter is built on the presenter's category list and notified after each successful
        // load.
        adapter = new Adapter(this, getPresenter().getCardCategories());
        adapter.addFooter(vFooter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new DefaultDividerItemDecoration(7));

        // Posted so the spinner is turned on after the layout is attached; the load itself starts
        // at once below.
        lytRefresh.post(new Runnable() {
            @Override public void run() {
                lytRefresh.setRefreshing(true);
            }
        });
        getPresenter().loadCardCategories();
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_own_privilege_card_list;
    }

    @Override
    public void onLoadCardCategoriesComplete(int resultCode) {
        // Enabling the empty view here, rather than at construction, means it can appear only once
        // a load result has arrived.
        adapter.setShowEmptyView(true);
        // Only resultCode 1 resizes the footer and refreshes rows. For any other result, the
        // footer is still shown and the spinner still stopped.
        if (resultCode == 1) {
            adjustFooterHeight();
            rvList.getAdapter().notifyDataSetChanged();
        }
        vFooter.setVisibility(View.VISIBLE);
        lytRefresh.setRefreshing(false);
    }

    /**
     * Stretches the footer so cards plus footer fill the list. For example, with a 45px divider,
     * 405px cards and a 450px footer, 2 cards take 45+(45+405)*2=945px. In a 2000px list (after
     * padding), 2000>945+450, so the footer becomes 450+(2000-945-450)=1055px. Otherwise it keeps
     * the default.
     */
    private void adjustFooterHeight() {
        ViewGroup.LayoutParams lp = vFooter.getLayoutParams();
        lp.height = defaultHeightForFooter;

        // With no categories the footer keeps its default height.
        int categoryCount = adapter.getAllItems().size();
        if (categoryCount > 0) {
            int listHeight = rvList.getMeasuredHeight();
            // The measured height can be 0 before layout. Subtracting padding then makes it
            // negative, so the footer is not stretched.
            if (listHeight >= 0) {
                listHeight -= rvList.getPaddingTop() + rvList.getPaddingBottom();

                // 卡券分类占总高，包括padding
                long cardsHeight = defaultDividerHeight + (defaultDividerHeight + defaultHeightForCardCategory) * categoryCount;

                if (listHeight > cardsHeight + defaultHeightForFooter) {
                    lp.height = defaultHeightForFooter + (int) (listHeight - cardsHeight - defaultHeightForFooter);
                }
            }
        }
        vFooter.setLayoutParams(lp);
    }

    /**
     * A successful return from the detail screen reloads the categories, since cards may have
     * changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE_CATEGORY_DETAIL:
                if (resultCode == RESULT_OK) {
                    lytRefresh.setRefreshing(true);
                    getPresenter().loadCardCategories();
                }
                break;
        }
    }

    public static void goActivity(Context context) {
        Intent intent = new Intent(context, OwnPrivilegeCardListActivity.class);
        context.startActivity(intent);
    }

    public static void goActivity(Context context, boolean goBackToServiceTab) {
        Intent intent = new Intent(context, OwnPrivilegeCardListActivity.class);
        intent.putExtra(INTENT_KEY_GO_BACK_TO_SERVICE_TAB, goBackToServiceTab);
        context.startActivity(intent);
    }

    /**
     * With the flag set, JobIndexActivity is opened on the "service" tab with
     * CLEAR_TOP|SINGLE_TOP, which clears activities above an existing instance instead of stacking
     * a new one.
     */
    @Override
    public void finish() {
        if (goBackToServiceTab) {
            JobIndexActivity.goActivity(this, "", "service",
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        super.finish();
    }

    /**
     * Static so rows hold no reference to the activity field. getContext() is the activity passed
     * in initView, which makes the Activity cast in the click handler valid.
     */
    private static class Adapter extends BaseRecyclerAdapter<PrivilegeCardCategoryModel> {

        @Override
        public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_no_privilege_card, parent, false);
            int listHeight = parent.getMeasuredHeight();
            if (listHeight != 0) {
                listHeight -= parent.getPaddingTop() + parent.getPaddingBottom();
                int lbPrivilegeCard = getContext().getResources().getDimensionPixelOffset(R.dimen.dp150);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = listHeight - lbPrivilegeCard;
                view.setLayoutParams(lp);
            }
            return new EmptyViewHolder(view);
        }

        private Adapter(Context context, List<PrivilegeCardCategoryModel> dataList){
            super(context, dataList, R.layout.layout_item_privilege_card_category);
        }
        @Override
        public void convert(View itemView, final PrivilegeCardCategoryModel item, int position) {
            ImageView ivBg = XViewUtil.findById(itemView, R.id.iv_item_bg);
            TextView tvCategoryName = XViewUtil.findById(itemView, R.id.tv_category_name);
            TextView tvCategoryDesc = XViewUtil.findById(itemView, R.id.tv_category_desc);
            TextView tvCardCount = XViewUtil.findById(itemView, R.id.tv_card_count);
            TextView tvValidTime = XViewUtil.findById(itemView, R.id.tv_valid_time);
            TextView tvUse = XViewUtil.findById(itemView, R.id.tv_use);

            ivBg.setImageResource(PrivilegeCardConfig.getBackground(item.getCode(), true));
            tvUse.setTextColor(XCompat.getColor(getContext(), PrivilegeCardConfig.getUseButtonTextColor(item.getCode())));
            // Usage mode 0 shows the use button. Other modes use INVISIBLE rather than GONE, so
            // the row layout does not shift.
            if (item.getUsage_mode() == 0) {
                tvUse.setVisibility(View.VISIBLE);
            } else {
                tvUse.setVisibility(View.INVISIBLE);
            }
            tvCategoryName.setText(item.getName());
            tvCategoryDesc.setText(PrivilegeCardConfig.getDesc(item.getCode()));
            String cardCountStr;
            // Counts over 99 are capped. For example, 120 becomes "99+张", while 5 becomes "5张".
            if (item.getAvailable_count() > 99) {
                cardCountStr = "99+张";
            } else {
                cardCountStr = XTextUtil.format("%d张", item.getAvailable_count());
            }
            int cardCountLength = cardCountStr.length();
            final int bigSize = getContext().getResources().getDimensionPixelSize(R.dimen.sp50);
            final int smallSize = getContext().getResources().getDimensionPixelSize(R.dimen.sp18);
            final Spannable spannableCardCount = new SpannableString(cardCountStr);
            // All characters but the last are big and the trailing unit character is small. For
            // "5张" (length 2), the big span covers [0,1) and the small span covers [1,2).
            spannableCardCount.setSpan(new AbsoluteSizeSpan(bigSize), 0, cardCountLength - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableCardCount.setSpan(new AbsoluteSizeSpan(smallSize), cardCountLength - 1, cardCountLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCardCount.setText(spannableCardCount);
            tvValidTime.setText(PrivilegeCardCategoryModel.transformValidTimeTip(item));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserTrackerModel.Builder builder = new UserTrackerModel.Builder("特权卡页");
                    builder.action("点击特权卡卡片");
                    builder.actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity());
                    EventStatisticsUtil.onPageHit(builder.build());

                    // Opened for a result so onActivityResult can reload the list when the detail
                    // screen reports a change.
                    PrivilegeCardCategoryDetailActivity.goActivity(
                            (Activity) getContext(), item.getId(), REQUEST_CODE_CATEGORY_DETAIL);
                }
            });
        }
    }

    /**
     * Plain holder for the empty-state view built in onCreateEmptyViewHolder.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder{
        public EmptyViewHolder(View itemView) {
            super(itemView);

        }
    }
}
