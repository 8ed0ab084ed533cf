/*
 * Shows one share tag: a header with the tag's description and cover image, above a two-column
 * grid of that tag's shares that loads more pages when pulled from the end. initAllData reads the
 * tag name from the "tag" extra and sends two independent requests. The tag-detail request fills
 * the header and stores shareTagModel, which the share menu, share icons and cover click all need.
 * The list request fills the list that the adapter also holds, using pageNo and pageSize to work
 * out offsets. Results from the detail screen, opened from a grid item, trigger a reload from
 * offset 0.
 */
package com.cytevan.community.activitys.opus;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.community.R2;
import com.cytevan.community.view.adapters.ShareNewestAdapter;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.listeners.PtrDefaultOnScrollListener;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.models.ShareTagModel;
import com.cytevan.core.business_center.network.ShareApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.AppBarLayoutOffsetChangedUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.business_center.utils.Util;
import com.cytevan.core.business_center.widgets.dividers.IndexBestDecoration;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SharesTagActivity extends BusinessBaseActivity implements IXListViewListener, BaseRecyclerAdapter.OnItemClickListener, AppBarLayoutOffsetChangedUtil.OffsetChangedListener {
    @BindView(R2.id.abl_shares_tag_appbar)
    AppBarLayout appBarLayout;
    @BindView(R2.id.iv_shares_tag_bg)
    ImageView ivSharesTagBg;
    @BindView(R2.id.tv_shares_tag_name)
    TextView tvSharesTagName;
    @BindView(R2.id.tv_shares_tag_desc)
    TextView tvSharesTagDesc;
    @BindView(R2.id.rc_shares_tag_recyclerView)
    PullToRefreshRecyclerView listView;
    @BindView(R2.id.ctl_shares_tag_collapsing_toolbar)
    CollapsingToolbarLayout ctlCollapsingToolbar;
    @BindView(R2.id.cl_shares_tag_main)
    CoordinatorLayout coordinatorLayout;
    /**
     * Read from the "tag" extra; used as the list filter, in the detail request and as the toolbar
     * title.
     */
    String tagName;
    ShareNewestAdapter indexSharesAdapter;
    /**
     * The same instance is passed to ShareNewestAdapter, so changing it and then calling
     * notifyDataSetChanged updates the grid.
     */
    List<ShareModel> list = new ArrayList();
    /**
     * Null until the tag-detail request succeeds; the share handlers and menu check it before use.
     */
    ShareTagModel shareTagModel;

    AppBarLayoutOffsetChangedUtil appBarLayoutOffsetChangedUtil;

    /**
     * Index of the last loaded page; starting at -1 makes an early onLoadMore ask for offset (−1 +
     * 1) * 24 = 0.
     */
    int pageNo = -1;
    /**
     * Must match the "limit" sent in getSharesList, because pageNo is derived as offset /
     * pageSize.
     */
    int pageSize = 24;

    /**
     * The tag name goes under the "tag" key, which is the key initAllData reads.
     */
    public static void goActivity(Activity activity, String tagName) {
        Intent intent = new Intent(activity, SharesTagActivity.class);
        intent.putExtra("tag", tagName);
        BaseActivity.startGoActivity(activity, intent);
    }

    @Override
    public void actionBarVisibility(boolean isShow) {
        // The title shows the tag name only when isShow is true and is blanked otherwise;
        // initAllData also starts it blank.
        if (isShow) {
            getSupportActionBar().setTitle("" + tagName);
        } else {
            getSupportActionBar().setTitle("");
        }
    }

    /**
     * Requests one page for a tag. With Top the page replaces the list; with any other update it
     * is appended.
     */
    void getSharesList(String value, final int offset, final Update update) {
        Map<String, String> params = new ArrayMap();
        params.put("offset", offset + "");
        params.put("limit", 24 + "");
        params.put("tag", value + "");
        ShareApi.getShareList(mContext, params, new CallbackResponseHandler<List<ShareModel>>(ShareModel.class) {
            @Override
            public void onHttpComplete() {
                // Ends the pull/load indicator whatever the outcome, so it does not stay spinning
                // after an error.
                listView.onRefreshComplete();
            }

            @Override
            public void onJsonDataNoFound(int status, String msg) {
                super.onJsonDataNoFound(status, msg);
                // If the server reports no data while fewer than 15 items are loaded, pulling and
                // loading are switched off; at 15 or more they stay on.
                if (list.size() < 15) {
                    listView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED);
                }
            }

            @Override
            public void onJsonDataSuccess(List<ShareModel> response) {
                // Top resets to page 0. Otherwise the page comes from the offset, e.g. offset 48 /
                // 24 = pageNo 2.
                if (update == Update.Top) {
                    list.clear();
                    pageNo = 0;
                } else {
                    pageNo = offset / pageSize;
                }
                list.addAll(response);
                listView.notifyDataSetChanged();
                // Switches loading off when a short first page arrives, e.g. 10 items; a full page
                // of 24 keeps it on.
                if (list.size() < 15) {
                    listView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED);
                }
            }
        });
    }

    public void getSharesTag() {
        ShareApi.getSharesTagDetail(mContext, this.tagName, new CallbackResponseHandler<ShareTagModel>(ShareTagModel.class) {

            @Override
            public void onJsonDataSuccess(ShareTagModel response) {
                shareTagModel = response;
                tvSharesTagDesc.setText("" + response.getDesc());

                // Resizes only when both cover dimensions are non-zero, which also avoids dividing
                // by a zero width. Example: a 750×500 cover on a 1080 px screen gives 1080 * (500
                // / 750) = 720 px high.
                if (response.getCover().getL().getHeight() != 0.0 && response.getCover().getL().getWidth() != 0.0) {
                    double h = response.getCover().getL().getHeight();
                    double w = response.getCover().getL().getWidth();
                    int pW = XScreenUtil.getScreenWidth();
                    double height = pW * (h / w);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
                    ivSharesTagBg.setLayoutParams(params);
                }
                // The image is loaded even when no size was given, keeping the view's existing
                // layout height.
                XImageLoader.get().load(ivSharesTagBg, response.getCover().getL().getUrl());
                ivSharesTagBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the stored shareTagModel at click time, which is set on the line
                        // before this listener is attached.
                        RouteProxy.goActivity(mActivity, shareTagModel.getApp_route());
                    }
                });
            }
        });
    }

    @Override
    public void findViewByIds() {

    }

    @Override
    public void initAllData() {
        StatusBarUtil.setStatusBarColorResource(this, R.color.transparent);
        setLayoutFullScreenFlag(true);
        // Must run before the requests below, which send tagName as a parameter.
        tagName = getIntent().getStringExtra("tag");
        tvSharesTagName.setText(tagName);
        EventStatisticsUtil.onEvent("enterOpusTagPage", "name", "" + tagName);

        // With the collapsing title off, actionBarVisibility is the only thing that sets the
        // toolbar title.
        getSupportActionBar().setTitle("");
        ctlCollapsingToolbar.setTitleEnabled(false);

        appBarLayoutOffsetChangedUtil = new AppBarLayoutOffsetChangedUtil(appBarLayout);
        // Started here and stopped in onDestroy.
        appBarLayoutOffsetChangedUtil.setOffsetChangedListener(this).start();

        indexSharesAdapter = new ShareNewestAdapter(mContext, list);
        indexSharesAdapter.setOnItemClickListener(this);

        listView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // Only loading from the end is enabled at first; the list callbacks may later switch it
        // off entirely.
        listView.setPullRefreshLoadEnable(false, true, PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setAdapter(indexSharesAdapter);
        listView.getRefreshableView().addItemDecoration(new IndexBestDecoration());

        listView.setOnScrollListener(new PtrDefaultOnScrollListener());

        // The two requests are independent and may finish in either order.
        getSharesTag();
        getSharesList(tagName, 0, Update.Top);

    }

    @Override
    public void initListener() {
        // Routes the list's refresh and load-more events to onRefresh and onLoadMore.
        listView.setOnXListViewListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ShareUtil sees every result first. Code 207 is the request code used in onItemClick, so
        // a successful return from the detail screen reloads the first page.
        ShareUtil.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 207) {
            getSharesList(tagName, 0, Update.Top);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.cytevan.community.R.menu.share, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public int onCreateViewLayoutId() {
        return com.cytevan.community.R.layout.activity_shares_tag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initAllData created the helper.
        if (appBarLayoutOffsetChangedUtil != null) {
            appBarLayoutOffsetChangedUtil.stop();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        EventStatisticsUtil.onUMEvent("clickOpusOnOpusTagPage");
        // The ids are built from the whole list, so sharesId.get(position) matches
        // list.get(position).
        List<String> sharesId = Util.getShareIds(list);
        if (indexSharesAdapter != null && position < list.size()) {
            ShareModel sharesModel = list.get(position);
            if (sharesModel != null) {
                try {
                    // Opens the detail screen by action string; if nothing handles it, the
                    // exception is caught and the click does nothing.
                    Intent showBrowseIntent = new Intent("SharesDetailActivity");
                    // The cast succeeds only if Util.getShareIds returns an ArrayList at runtime.
                    showBrowseIntent.putExtra("id", sharesId.get(position)).putStringArrayListExtra("idList", (ArrayList<String>) sharesId);
                    startActivityForResult(showBrowseIntent, 207);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    @Override
    public void onLoadMore() {
        // Asks for the page after pageNo, e.g. pageNo 0 gives offset 1 * 24 = 24. pageNo only
        // advances once that page has loaded.
        getSharesList(tagName, (pageNo + 1) * pageSize, Update.Bottom);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is logged, but every item is passed to ShareUtil once the tag detail
        // has loaded.
        if (item.getItemId() == com.cytevan.community.R.id.menu_share) {
            EventStatisticsUtil.onUMEvent("clickShareButtonOnOpusTagPage");
        }
        if (shareTagModel != null) {
            ShareUtil.getInstance().onShareOptionsItemSelected(mActivity, item, shareTagModel.getSns_share_entity());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from offset 0 and replaces the list.
        getSharesList(tagName, 0, Update.Top);
    }

    @OnClick({R2.id.iv_sharetag_wechat, R2.id.iv_sharetag_circle})
    void onShareClick(View view) {
        // Clicks before the tag detail loads are ignored.
        if (shareTagModel == null) return;
        if (view.getId() == com.cytevan.community.R.id.iv_sharetag_wechat) {
            // Both icons share through the same entity and differ only in the type argument, 3
            // here and 2 below.
            ShareUtil.getInstance().showShare(mActivity, shareTagModel.getSns_share_entity(), 3, null);
            EventStatisticsUtil.onEvent("clickQuickShareOnShareSpecialBottom", "platform", "微信好友");
        } else if (view.getId() == com.cytevan.community.R.id.iv_sharetag_circle) {
            ShareUtil.getInstance().showShare(mActivity, shareTagModel.getSns_share_entity(), 2, null);
            EventStatisticsUtil.onEvent("clickQuickShareOnShareSpecialBottom", "platform", "朋友圈");
        }

    }
}
