/*
 * Shows mall goods search results in a two-column staggered grid, with a header of attribute and
 * recommended filters, a sort bar, and the search keywords shown as tappable chips in the toolbar.
 * The activity acts as the presenter's view. User actions call presenter methods such as
 * setKeyword, searchData, changeSort, changeAttrs and loadMoreData, and the presenter answers
 * through the view callbacks that notify the adapter, refresh the header and hide the loading
 * overlay. The adapter and the item-click handler both read the presenter's data list, so list
 * positions index that shared list. The keyword is held both as toolbar chips and in the
 * presenter, and every search path updates both before searching.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.content.enums.SearchType;
import com.cytevan.core.business_center.models.combine.CombineBean;
import com.cytevan.core.business_center.models.mall.AttrsModel;
import com.cytevan.core.business_center.models.mall.AttrsOptionsModel;
import com.cytevan.core.business_center.models.mall.BrandModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.BadgePointUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.RouteUtil;
import com.cytevan.core.business_center.utils.SearchHistoryCacheHelper;
import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerMaskingLoading;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.BadgeView;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshAdapterRecyclerViewBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.GoodsSearchAdapter;
import com.cytevan.mall.adapter.index_section.SpaceItemDecoration;
import com.cytevan.mall.model.GoodsRecommendFilterModel;
import com.cytevan.mall.model.GoodsSearchResultItemModel;
import com.cytevan.mall.model.KeywordModel;
import com.cytevan.mall.presenter.GoodsSearchResultPresenter;
import com.cytevan.mall.presenter.GoodsSearchResultProtocol;
import com.cytevan.mall.util.PointUtil;
import com.cytevan.mall.view.GoodsSearchResultHeadAttrsView;
import com.cytevan.mall.view.dialog.GoodsSearchResultDialog;
import com.cytevan.mall.view.goods.GoodsBrandView;
import com.cytevan.mall.view.popup.CompositeSortPopup;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class GoodsSearchResultActivity extends NewBaseMvpActivity<GoodsSearchResultPresenter> implements GoodsSearchResultProtocol.View, IXListViewListener,View.OnClickListener, PullToRefreshAdapterRecyclerViewBase.OnScrollListener {
    /**
     * Compared against the current label of cbRecommend to decide which sort the composite button
     * applies; the popup writes its chosen value into that label.
     */
    private static final String SORT_TEXT_RECOMMEND = "综合";
    private static final String SORT_TEXT_COMMENT = "评论";
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.xlv_goods)
    PullToRefreshRecyclerView xListView;
    @BindView(R.id.cb_sales_volume)
    CheckBox cbSalesVolume;
    @BindView(R.id.cb_price)
    CheckBox cbPrice;
    @BindView(R.id.cb_recommend)
    CheckBox cbRecommend;
    @BindView(R.id.cb_all_attrs)
    CheckBox cbAllAttrs;
    @BindView(R.id.slml_loading)
    SpeechRecognizerMaskingLoading loadingLayout;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.view_app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.goods_category_view)
    GoodsBrandView goodsBrandView;

    Timer time;

    // 价格排序箭头:未排序、升序、降序
    private Drawable sortDrawable,sortUpDrawable,sortDownDrawable;

    private GoodsSearchAdapter adapter;
    private LinearLayout lyKeywords;
    private EditText editText;
    /**
     * Counts keyword chips hidden since the chips were last rebuilt; updateTitleView resets it to
     * zero, because every rebuild creates a fresh set of chips.
     */
    private int deleteCount = 0;
    private BadgeView carBadgeView;
    private GoodsSearchResultHeadAttrsView headView;
    private CompositeSortPopup compositeSortPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_goods_search_result;
    }

    @Override
    protected void initView() {
        // The order matters: the adapter is built on the presenter's list before loadData fills
        // it, and initTitleView must run before setListener, since it creates lyKeywords and
        // editText, which setListener dereferences.
        EventStatisticsUtil.onUMEvent("enterGoodsSearchResultPage");
        sortDrawable = getArrowDrawable(R.drawable.ic_sort_normal);
        sortUpDrawable =  getArrowDrawable(R.drawable.ic_sort_up);
        sortDownDrawable =  getArrowDrawable(R.drawable.ic_sort_down);

        cbPrice.setCompoundDrawables(null, null, sortDrawable, null);
        adapter = new GoodsSearchAdapter(mContext, getPresenter().getPresenterData());
        headView = new GoodsSearchResultHeadAttrsView(mActivity);
        xListView.setOnXListViewListener(this);
        xListView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration();
        spaceItemDecoration.setRecommendGoodsStartPosition(0);
        compositeSortPopup = new CompositeSortPopup(mContext);
        xListView.getRefreshableView().addItemDecoration(spaceItemDecoration);
        // Pull-to-refresh is off and load-more from the list end is on; onLoadMore forwards to the
        // presenter, while onRefresh is left empty.
        xListView.setPullRefreshLoadEnable(false, true, PullToRefreshBase.Mode.PULL_FROM_END);
        // The header view is added before the adapter is set, so filters scroll with the grid.
        xListView.addHeaderView(headView.getView());
        xListView.setAdapter(adapter);
        closeDefaultAnimator();
        showLoadingLayout();
        getPresenter().loadData();
        initTitleView();
        setListener();

    }

    /**
     * setCompoundDrawables draws a drawable within its own bounds, so each arrow gets fixed 8dp by
     * 10dp bounds here; without them it would have empty bounds and not show.
     */
    private Drawable getArrowDrawable(int ic_arrow_drawable) {
        int x = XResourcesUtil.getDimensionPixelSize(R.dimen.dp8);
        int y = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10);

        Drawable drawable = XResourcesUtil.getDrawable(ic_arrow_drawable);
        drawable.setBounds(0, 0, x, y);
        return drawable;
    }


    /**
     * Zero durations and no change animations make inserts and full refreshes from the presenter
     * appear at once instead of animating. The cast throws ClassCastException if the
     * RecyclerView's animator is not a SimpleItemAnimator.
     */
    public void closeDefaultAnimator(){
        xListView.getRefreshableView().getItemAnimator().setAddDuration(0);
        xListView.getRefreshableView().getItemAnimator().setChangeDuration(0);
        xListView.getRefreshableView().getItemAnimator().setMoveDuration(0);
        xListView.getRefreshableView().getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator)xListView.getRefreshableView().getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public void setListener() {
        // Tapping the chip row switches to edit mode: the visible keywords are joined into the
        // EditText, the cursor goes to the end, and the keyboard opens. closeKeyboard switches
        // back.
        lyKeywords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = getKeyword(false);
                editText.setText(keyword);
                editText.setSelection(keyword.length());
                lyKeywords.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                XKeyboardUtil.openKeyboard(editText);
            }
        });
        xListView.setOnScrollListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the presenter's list directly. Tags for untyped items, the
                // recommendations title and the empty footer make the click do nothing.
                CombineBean<GoodsSearchResultItemModel> combineBean = getPresenter().getPresenterData().get(position);
                if (XTextUtil.isEmpty(combineBean.tag())) return;
                if ("TYPE_RECOMMENDS_TITLE".equals(combineBean.tag())) return;
                if ("EMPTY_FOOTER".equals(combineBean.tag())) return;

                if ("TYPE_SEARCH_RESULT".equals(combineBean.tag())) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品列表")
                            .pageParam(getKeyword(true))
                            .action("点击商品")
                            .actionParam("has_sales_volume_or_satisfaction",XTextUtil.isEmpty(combineBean.getData().goods.getMonthlySoldCount()) ? "否" : "是")
                            .isOutpoint("1")
                            .build());
                } else if("TYPE_GOODS_RECOMMENDS".equals(combineBean.tag())) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品列表")
                            .pageParam(getKeyword(true))
                            .action("点击猜你喜欢商品卡片").actionParam("goods_id",combineBean.getData().goods.getGoods_id())
                            .actionParam("location",String.valueOf(position - getPresenter().getSearchGoodsSize()))
                            .isOutpoint("1")
                            .build());
                }

                EventStatisticsUtil.onUMEvent("clickGoodsOnGoodsSearchResultPage");
                // An app route on the goods takes priority; otherwise the goods detail page is
                // opened by id.
                if (null != combineBean.getData().goods) {
                    GoodsModel model = combineBean.getData().goods;
                    if (XTextUtil.isNotEmpty(model.getApp_route())) {
                        RouteProxy.goActivity(GoodsSearchResultActivity.this, model.getApp_route());
                    } else {
                        RouteUtil.Companion.gotoGoodsDetail(GoodsSearchResultActivity.this, model.getGoods_id(), "", 0, "");
                    }
                }
            }
        });


        adapter.setOnRelatedKeywordClick(new GoodsSearchAdapter.OnRelatedKeywordClickListener() {
            @Override
            public void onRelatedKeywordClick(KeywordModel model, String groupName) {
                UserTrackerModel.Builder builder = new UserTrackerModel.Builder("商品列表")
                        .action("点击推荐搜索卡片")
                        .actionParam("group_name", groupName + "")
                        .actionParam("app_route", model.getApp_route())
                        .actionParam("item_name", model.getTitle())
                        .pageParam(getKeyword(true));

                EventStatisticsUtil.onPageHit(builder.build());
                if (XTextUtil.isNotEmpty(model.getApp_route())) {
                    RouteProxy.goActivity(mActivity, model.getApp_route());
                } else {
                    // The chips get the trimmed keyword while the presenter gets it as given, then
                    // a new search runs behind the loading overlay.
                    updateTitleView(model.getKeyword().trim());
                    getPresenter().setKeyword(model.getKeyword());
                    showLoadingLayout();
                    getPresenter().searchData();
                }
            }
        });


        headView.setOnFilterClickListener(new GoodsSearchResultHeadAttrsView.OnFilterClickListener() {
            @Override
            public void onAttrsClick(String attrsName, String optionName) {
                // The all-attributes checkbox mirrors whether any header attribute is still
                // selected, so it unchecks when the last selection is cleared.
                cbAllAttrs.setChecked(headView.hasSelectedAttrs());
                closeKeyboard();
                getPresenter().changeAttrs(attrsName, optionName);
            }

            @Override
            public void onAttrsClickEvent(String attrsName, String optionName) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品列表")
                        .pageParam(getKeyword(true))
                        .action("点击筛选栏")
                        .actionParam(attrsName, optionName.equals(attrsName) ? "" : optionName)
                        .build());
            }

            @Override
            public void onRecommendFilterClick(GoodsRecommendFilterModel model) {
                closeKeyboard();
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品列表")
                        .action("点击推荐筛选栏")
                        .actionParam("keyword",model.getKeyword())
                        .actionParam("app_route",model.getApp_route())
                        .pageParam(getKeyword(true))
                        .build());

                if (XTextUtil.isNotEmpty(model.getApp_route())) {
                    RouteProxy.goActivity(mActivity, model.getApp_route());
                } else {
                    // The filter keyword is appended to the presenter's current keyword; for
                    // example, "dress" plus "red" gives "dress red", and an empty current keyword
                    // gives " red", trimmed to "red".
                    String changeKeyword = getPresenter().getKeyword() + " " + model.getKeyword();
                    changeKeyword(changeKeyword.trim());
                }
            }
        });

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 如果是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    String queryString = editText.getText().toString();

                    if (!XTextUtil.isEmpty(queryString)){
                        SearchHistoryCacheHelper.getInstance().putSearchKeywordToCache(mContext, queryString, SearchType.Mall);
                        closeKeyboard();
                        changeKeyword(queryString);
                    }
                }
                return false;
            }
        });

        // The popup applies the chosen sort directly and stores its value as the button label,
        // which the next tap on the button matches against SORT_TEXT_RECOMMEND or
        // SORT_TEXT_COMMENT.
        compositeSortPopup.setOnSelectSortListener(new CompositeSortPopup.OnSelectSortListener() {
            @Override
            public void complete(String sortText, String sortValue) {
                getPresenter().changeSort(sortText, false);
                cbRecommend.setText(sortValue);
            }
        });

    }

    /**
     * Shared by the Enter key and the recommended filters: rebuild the chips, hand the keyword to
     * the presenter, show the overlay, then search.
     */
    private void changeKeyword(String queryString) {
        updateTitleView(queryString);
        getPresenter().setKeyword(queryString);
        showLoadingLayout();
        getPresenter().searchData();
    }

    /**
     * Besides hiding the keyboard, this leaves edit mode and clears any half-typed text, so
     * scrolling or tapping a filter discards an unsubmitted query.
     */
    private void closeKeyboard() {
        // 隐藏键盘
        XKeyboardUtil.closeKeyboard(mContext);

        lyKeywords.setVisibility(View.VISIBLE);
        editText.setVisibility(View.GONE);
        editText.setText("");
        editText.setSelection(0);
    }

    @NonNull
    private String getKeyword(boolean underline) {
        StringBuilder sb = new StringBuilder();
        int childCount = lyKeywords.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = lyKeywords.getChildAt(i);
            if (childView.getVisibility() == View.VISIBLE){
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(((TextView)lyKeywords.getChildAt(i)).getText().toString());
            }
        }

        String keyword = sb.toString();
        if (underline) {
            keyword = keyword.replaceAll(" ","_");
        }

        return keyword;
    }

    @Override
    public void onLoadMore() {
        getPresenter().loadMoreData();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // After the base class dismisses its own loading, the search overlay is stopped and
        // hidden; it stays up from showLoadingLayout until the presenter calls this.
        loadingLayout.stopLoadingAnim();
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void scrollToTop() {
        // Position 0 is the header, so the grid returns to the very top, filters included.
        xListView.scrollToPositionWithOffset(0,0);
    }

    @Override
    public void notifyInsertData(int position, int itemCount) {
        if (adapter != null) {
            adapter.notifyItemRangeInserted(position, itemCount);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void notifyRefresh() {
        if (adapter != null) {
            // Used for whole-list changes; notifyInsertData covers appends from load-more, and
            // both act only once initView has created the adapter.
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void loadDataComplete() {
        xListView.onRefreshComplete();
    }

    @Override
    protected GoodsSearchResultPresenter initPresenter() {
        return new GoodsSearchResultPresenter(this);
    }

    @Override
    public void showLoading(String msg){
        // The message is discarded and the base loading always gets an empty string, since this
        // screen shows its own overlay text.
        super.showLoading("");
    }

    @Override
    public void updateBrandView(BrandModel brandModel) {
        goodsBrandView.bindData(brandModel,null);
    }

    @Override
    public void updateAttrsView(List<AttrsModel> attrsModels, boolean isShow) {
        // The header may not exist yet if the presenter reports before initView has run, hence the
        // null check used by the header-updating callbacks.
        if(headView != null) {
            headView.updateAttrsView(attrsModels, isShow);
        }
    }

    @Override
    public void updateAttrsView(boolean isCheck) {
        // Lets the presenter set the all-attributes checkbox directly, for example after it resets
        // the filters.
        cbAllAttrs.setChecked(isCheck);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The image loader is told the scroll state; when scrolling stops, any open keyword edit
        // is closed and its text dropped.
        XImageLoader.get().handleScrollState(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            closeKeyboard();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    @OnClick({R.id.rl_price, R.id.rl_sales_volume, R.id.rl_recommend, R.id.rl_all_attrs})
    public void onClick(View view) {
        // Every sort or filter tap first closes the header's option popup and the keyword edit, so
        // only one overlay is open at a time.
        if(headView != null){
            headView.dismissAttrsOptionsView();
        }

        closeKeyboard();
        String sortName = "";
        int id = view.getId();
        if (id == R.id.rl_price) {
            EventStatisticsUtil.onEvent("clickSortByOnGoodsSearchResultPage", "sortby",
                    "价格");
            cbSalesVolume.setChecked(false);
            cbRecommend.setChecked(false);
            // Price toggles on the checkbox state: unchecked, whether unsorted or descending, goes
            // to ascending with the up arrow, and checked goes to descending with the down arrow.
            // Three taps from the start give ascending, descending, ascending.
            if (cbPrice.isChecked()) {
                cbPrice.setChecked(false);
                cbPrice.setCompoundDrawables(null, null, sortDownDrawable, null);
                getPresenter().changeSort("price", false);
                sortName = "价格降序";
            } else {
                cbPrice.setChecked(true);
                cbPrice.setCompoundDrawables(null, null, sortUpDrawable, null);
                getPresenter().changeSort("price", true);
                sortName = "价格升序";
            }
        } else if (id == R.id.rl_sales_volume) {
            // The sort name is set before the check, so tapping an already active sales sort logs
            // the tap again without sorting again.
            sortName = "销量";
            if (!cbSalesVolume.isChecked()) {
                cbSalesVolume.setChecked(true);
                cbPrice.setChecked(false);
                cbRecommend.setChecked(false);
                cbPrice.setCompoundDrawables(null, null, sortDrawable, null);
                EventStatisticsUtil.onEvent("clickSortByOnGoodsSearchResultPage", "sortby",
                        "销量");
                getPresenter().changeSort("sales_volume", false);
            }
        } else if (id == R.id.rl_recommend) {
            // The first tap selects the composite sort and resets the price arrow. After that, an
            // open popup is just dismissed, with no sort and no tracking; otherwise the sort
            // matching the current label is applied and the popup opens.
            if (!cbRecommend.isChecked()) {
                cbRecommend.setChecked(true);
                cbSalesVolume.setChecked(false);
                cbPrice.setChecked(false);
                cbPrice.setCompoundDrawables(null, null, sortDrawable, null);
            }
            if (compositeSortPopup.isShowing()) {
                compositeSortPopup.dismiss();
            } else {
                String text = cbRecommend.getText().toString();
                if (SORT_TEXT_RECOMMEND.equals(text)) {
                    getPresenter().changeSort("recommend", false);
                    sortName = "综合";
                } else if (SORT_TEXT_COMMENT.equals(text)){
                    getPresenter().changeSort("comment", false);
                    sortName = "评价";
                }
                compositeSortPopup.showAsDropDown(cbRecommend);
            }
        } else if (id == R.id.rl_all_attrs) {
            showAllAttrsDialog();
        }

        // Only taps that produced a sort name are tracked, so the filter button and dismissing the
        // popup log nothing here.
        if (XTextUtil.isNotEmpty(sortName)) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品列表")
                    .action("点击排序栏排序")
                    .actionParam("sort",sortName)
                    .pageParam(getKeyword(true)).build());
        }
    }

    private void showAllAttrsDialog() {
        // The dialog works on a copy of the header's attribute list, so edits inside it do not
        // touch the header until confirm, which pushes the selection to both header and presenter.
        GoodsSearchResultDialog allAttrsDialog  = new GoodsSearchResultDialog(mActivity, headView.getCopyAttrsList(), new GoodsSearchResultDialog.SelectGoodsTagsConfirmListener() {
            @Override
            public void onConfirmSelect(List<AttrsModel> selectAttrs) {
                updateAttrsView(selectAttrs,true);
                getPresenter().changeAttrsGroup(selectAttrs);
            }

            @Override
            public void onClickEvent(String optionLocation,List<AttrsModel> selectAttrs) {
                UserTrackerModel.Builder builder = new UserTrackerModel.Builder("商品列表")
                        .pageParam(getKeyword(true))
                        .action("点击排序栏筛选主入口")
                        .actionParam("action_type",optionLocation);

                List<AttrsModel> trackerAttrs;
                // For this location label, the header's current copy is reported instead of the
                // dialog's selection.
                if(optionLocation.equals("返回")) {
                    trackerAttrs = headView.getCopyAttrsList(); //被动关闭
                }else {
                    trackerAttrs = selectAttrs;
                }

                StringBuffer stringBuffer = new StringBuffer();
                // For each attribute, the selected option names are joined with commas and the
                // trailing comma is cut off; for example, S and M selected under Size give "S,M".
                // Attributes with no selection are left out, and the buffer is reset for each
                // attribute.
                for (AttrsModel attrsModel : trackerAttrs) {
                    stringBuffer.setLength(0);
                    for (AttrsOptionsModel optionsModel : attrsModel.getOptions()) {
                        if(optionsModel.isSelected()){
                            stringBuffer.append(optionsModel.getName());
                            stringBuffer.append(",");
                        }
                    }
                    if(XTextUtil.isNotEmpty(stringBuffer.toString())){
                        String selected = stringBuffer.substring(0,stringBuffer.length() - 1).toString();
                        builder.actionParam(attrsModel.getName(),selected);
                    }
                }
                EventStatisticsUtil.onPageHit(builder.build());
            }
        });

        allAttrsDialog.show();
    }

    @Override
    public void updateRecommendFilterView(List<GoodsRecommendFilterModel> goodsRecommendFilterModels, boolean showFilterView) {
        if (headView != null) {
            headView.updateRecommendFilterView(goodsRecommendFilterModels, showFilterView);
        }
    }

    @Override
    public void updateEmptyView(boolean noSearchSimilarGoods, boolean noSearchNewGoods) {
        if (headView == null) return;
        // The empty-result header is shown with the current chip keywords, space-joined and
        // unmodified.
        headView.setNoSearchDataView(getKeyword(false),noSearchSimilarGoods,noSearchNewGoods);
    }

    @Override
    public void updateListView(boolean noGoodsSearchNewData) {
        xListView.onRefreshComplete();
        // Mirrors the initial list setup, except the second argument, true in initView, comes from
        // the presenter's flag after each load.
        xListView.setPullRefreshLoadEnable(false, noGoodsSearchNewData, PullToRefreshBase.Mode.PULL_FROM_END);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cart item opens the cart page and logs the tap; the event still goes to the base
        // handler, so the return value comes from super.
        if (item.getItemId() == R.id.cart) {
            EventStatisticsUtil.onUMEvent("clickShoppingCartButtonOnSearchResultPage");
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品列表")
                    .pageParam(getKeyword(true))
                    .action("点击购物车")
                    .isOutpoint("1")
                    .build());

            CartActivity.goActivity(mActivity);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cart, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void initTitleView() {
        // The toolbar layout is inflated against mToolbar for layout params but attached by hand,
        // and its chip row and EditText are kept for later use.
        View customNav = getLayoutInflater().inflate(R.layout.toolbar_keyword, mToolbar, false);
        lyKeywords = (LinearLayout) customNav.findViewById(R.id.ll_keyword);
        editText = (EditText) customNav.findViewById(R.id.et_search);
        mToolbar.addView(customNav);

        setSupportActionBar(mToolbar);

        // 显示返回按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Posted so it runs after the toolbar has laid out its menu; only then is the last child
        // checked for an ActionMenuView, and its first child, the cart item, gets the badge.
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                if (mToolbar.getChildAt(mToolbar.getChildCount() - 1) instanceof ActionMenuView) {
                    carBadgeView = BadgePointUtil.getCartBadge(mActivity, ((ActionMenuView) mToolbar.getChildAt(mToolbar.getChildCount() - 1)).getChildAt(0));
                    carBadgeView.setBadgeMargin(0, 6, 5, 0);
                    PointUtil.setPointCount(MessageType.unreadcart, carBadgeView);
                }
            }
        });

        // The initial chips come from the presenter's title.
        updateTitleView(getPresenter().getTitle());
    }

    /**
     * Rebuilds the chips from scratch; an empty title just clears them. Otherwise edit mode is
     * left and the title is split on whitespace runs, so "red  dress" gives two chips.
     */
    private void updateTitleView(String title) {
        lyKeywords.removeAllViews();
        deleteCount = 0;

        if (XTextUtil.isEmpty(title)) {
            return;
        }

        lyKeywords.setVisibility(View.VISIBLE);
        editText.setVisibility(View.GONE);
        editText.clearFocus();

        String[] keywords = title.split("\\s+");

        int len = keywords.length;

        TextView nameView;
        for (int i = 0; i < len; i++) {
            nameView = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.toolbar_keyword_item, lyKeywords, false);
            nameView.setText("" + keywords[i]);
            nameView.setTag(i);

            lyKeywords.addView(nameView);

            final int loopLen = len;
            nameView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap hides the chip, so each chip counts once. The presenter gets the
                    // remaining visible keywords; when the last chip is hidden, the count equals
                    // the chip total and the search entry route is opened instead of searching
                    // with nothing.
                    v.setVisibility(View.GONE);
                    deleteCount++;
                    String changeKeyword = getKeyword(false);

                    getPresenter().setKeyword(changeKeyword);

                    if (deleteCount == loopLen) {
                        RouteProxy.goActivity(mActivity,"lorroro://mall_search");
                    } else {
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品列表")
                                .pageParam(getKeyword(true))
                                .action("重新筛选").build());

                        showLoadingLayout();
                        getPresenter().searchData();
                    }
                }
            });
        }
    }

    private void showLoadingLayout() {
        // Every search path shows this overlay before calling searchData, and it covers the list
        // until dismissLoading hides it.
        final String loadingMsg = "拼命搜索中...";
        loadingLayout.setLoadingMsg(loadingMsg);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.startLoadingAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The header's option popup is dismissed when the activity is destroyed.
        if(headView != null){
            headView.dismissAttrsOptionsView();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Each pause and resume logs a matching out/enter page hit with the current chip keywords.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品列表")
                .action("out")
                .pageParam(getKeyword(true))
                .build());

        if(time!=null) {
            time.cancel();
            time.purge();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品列表")
                .action("enter")
                .pageParam(getKeyword(true))
                .build());

        // The cart badge count is refreshed each time the page returns to the foreground.
        PointUtil.setPointCount(MessageType.unreadcart, carBadgeView);
    }

    /**
     * Packs the category id, title, keyword and extra params map into the intent extras under
     * those key names; the HashMap goes in as a Serializable.
     */
    public static void goActivity(Activity currentActivity, String category_id, String title, String keyword, HashMap params) {
        Intent intent = new Intent(currentActivity, GoodsSearchResultActivity.class);
        intent.putExtra("category_id", category_id);
        intent.putExtra("title", title);
        intent.putExtra("keyword", keyword);
        intent.putExtra("params", params);
        BaseActivity.startGoActivity(currentActivity, intent);
    }
}
