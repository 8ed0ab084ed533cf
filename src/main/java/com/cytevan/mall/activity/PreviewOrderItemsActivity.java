/*
 * Shows the list of order items handed over through the launching Intent, choosing an adapter by
 * order type, and puts an item count in the toolbar menu. goActivity packs the list, type and
 * count into extras; initAllData reads them back, and onCreateOptionsMenu keeps the menu item that
 * the count is written into. The count is set from a posted runnable so that it happens after the
 * current UI work, and it is skipped if the menu item has not been captured yet. Enter and leave
 * events are logged on resume and pause.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.BaseRecyclerViewActivity;
import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.OrderPreviewItemAdapter;
import com.cytevan.mall.adapter.PresaleOrderItemAdapter;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class PreviewOrderItemsActivity extends BaseRecyclerViewActivity {
    MenuItem tvCount;

    public static void goActivity(Activity activity, int orderType, int cursor, List<OrderItemModel> orderItemList){
        // The list is cast to ArrayList for the Parcelable extra, so callers must pass an
        // ArrayList; any other List type fails this cast at runtime.
        BaseActivity.startGoActivity(activity,new Intent(activity, PreviewOrderItemsActivity.class).putExtra("orderType",orderType)
                .putExtra("cursor",cursor)
                .putParcelableArrayListExtra("orderItemList", (ArrayList<? extends Parcelable>) orderItemList));
    }

    @Override
    public void initListener() {
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void findViewByIds() {
    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle("商品清单");
        List<OrderItemModel> orderItemModels = getIntent().getParcelableArrayListExtra("orderItemList");
        if (orderItemModels != null && !orderItemModels.isEmpty()) {
            int type = getIntent().getIntExtra("orderType", 0);
            // A type of 0 also means the "orderType" extra was absent. In that case no adapter is
            // set and the count title stays blank. A type other than 0, 4 or 5 still skips the
            // adapter but posts the count.
            if (type == 0) {
                return;
            }
            // 4: presale order, 5: order preview
            if (type == 4) {
                listView.setAdapter(new PresaleOrderItemAdapter(mContext, orderItemModels));
            } else if (type == 5) {
                listView.setAdapter(new OrderPreviewItemAdapter(mContext, orderItemModels));
            }
            mToolbar.post(new Runnable() {
                @Override
                public void run() {
                    // The count shown comes from the "cursor" extra, defaulting to 0, and not from
                    // the list size.
                    if(tvCount!=null)
                    tvCount.setTitle(getResources().getString(R.string.order_item_count,""+getIntent().getIntExtra("cursor",0)));
                }
            });
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.text, menu);
        tvCount=menu.findItem(R.id.submit);
        // The title is blanked so nothing shows until initAllData's runnable fills it. If the list
        // is empty or the type is 0, it stays blank.
        tvCount.setTitle("");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品清单").action("out").build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume logs "enter" and onPause logs "out", so each visible period produces one pair
        // of page hits.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品清单").action("enter").build());
    }
}
