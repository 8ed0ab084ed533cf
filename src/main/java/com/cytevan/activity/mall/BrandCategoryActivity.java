/*
 * Shows brand categories as a sticky-header grid of four columns and opens a brand's route when a
 * cell is tapped. initAllData binds the adapter over mBrandList and starts the fetch. The result
 * goes to setBrandInCategory, which flattens each category into that one list through setTag, pads
 * every category to whole rows, and then sizes the grid from the row count. mLine is the shared
 * state: it is reset on each load, summed by setTag, and read for the height.
 */
package com.cytevan.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cytevan.activity.R;
import com.cytevan.community.view.adapters.BrandCategoryAdapter;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.data.repository.mall.CatalogDataSource;
import com.cytevan.core.business_center.models.mall.BrandCategoryModelResult;
import com.cytevan.core.business_center.models.mall.BrandModelResult;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.widgets.stickygridheaders.lib.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class BrandCategoryActivity extends BusinessBaseActivity {

    private StickyGridHeadersGridView mGridView = null;
    private BrandCategoryAdapter mAdapter;
    /**
     * Given to the adapter once in initAllData and refilled in place on each load; the field is
     * never reassigned.
     */
    private List<BrandModelResult> mBrandList = new ArrayList<>();
    /**
     * Total grid rows across all categories, with each category rounded up to whole rows of four.
     */
    private int mLine;

    private void getBrandInCategory() {
        // Closed again in the subscriber's onFinally below.
        showProgressDialog(mContext, "加载中...",null);
        Subscription subscription = CatalogDataSource.Factory.get().brandsInCategoryList().subscribe(new RxSubscriber<List<BrandCategoryModelResult>>() {
            @Override
            protected void onFinally() {
                dismissProgressDialog();

            }

            @Override
            public void onNext(List<BrandCategoryModelResult> modelResult) {
                setBrandInCategory(modelResult);
            }
        });

        subscriptions.add(subscription);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.brand_category_activity_main;
    }

    @Override
    public void findViewByIds() {
        mGridView = (StickyGridHeadersGridView) findViewById(R.id.listview);
    }

    @Override
    public void initAllData() {
        mAdapter = new BrandCategoryAdapter(mContext, mBrandList);
        mGridView.setAdapter(mAdapter);
        getSupportActionBar().setTitle("品牌街");
        getBrandInCategory();
        EventStatisticsUtil.onUMEvent("enterBrandListPage");
    }

    @Override
    public void initListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Padding entries added by setTag are non-null objects, so they pass this check as
                // well.
                if(mBrandList.get(position)!=null) {
                    RouteProxy.goActivity(BrandCategoryActivity.this,mBrandList.get(position).getApp_route());
                    EventStatisticsUtil.onEvent("clickBrandOnBrandListPage", "brandId", mBrandList.get(position).getBrand_id(),"brandName",mBrandList.get(position).getName());
                }
            }
        });
    }

    public static void goActivity(Activity activity) {
        BaseActivity.startGoActivity(activity, new Intent(activity, BrandCategoryActivity.class));
    }

    private void setBrandInCategory(List<BrandCategoryModelResult> modelList) {
        mBrandList.clear();
        // Reset before setTag runs, so a reload does not add rows on top of the previous count.
        mLine = 0;
        for (int i = 0; i < modelList.size(); i++) {
            setTag(i, modelList.get(i));
        }
        ViewGroup.LayoutParams listViewParams = mGridView.getLayoutParams();
        // Each row counts as a quarter of the screen width, and each category adds one dp25.
        // Example: a width of 1080 with 5 rows and 2 categories gives 270 * 5 + 2 * dp25.
        int tmp = XScreenUtil.getScreenWidth() / 4 * mLine + getResources().getDimensionPixelSize(R.dimen.dp25) * modelList.size();
        // If the estimate plus dp48 is taller than the screen, the grid fills its parent;
        // otherwise it gets exactly the estimated height.
        if ((tmp + getResources().getDimensionPixelSize(R.dimen.dp48) - XScreenUtil.getScreenHeight()) > 0) {
            listViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            listViewParams.height = tmp;
        }
        mGridView.setLayoutParams(listViewParams);
        // Uses the same integer quarter width that the height estimate counts per row.
        mGridView.setColumnWidth(XScreenUtil.getScreenWidth()/4);
        mAdapter.notifyDataSetChanged();

    }

    private void setTag(int position, BrandCategoryModelResult modelResult) {
        int temp = 0;
        int extr = 0;
        int face = 4;//四列
        // temp is the remainder and extr the number of full rows of four. Example: 6 brands give
        // temp 2 and extr 1, so 2 rows; 8 brands give temp 0 and extr 2; 0 brands add no rows and
        // no padding.
        temp = modelResult.getBrands().size() % face;
        extr = modelResult.getBrands().size() / face;

        if (temp == 0) {
            mLine += extr;
        } else {
            mLine += extr + 1;
        }

        // number of empty cells needed to fill the last row of the group
        if (temp != 0) {
            // Example: 6 brands need (1 + 1) * 4 - 6 = 2 blank cells.
            extr = (extr + 1) * face - modelResult.getBrands().size();
        } else {
            extr = 0;
        }

        BrandModelResult mBrandModelResult;
        for (int i = 0; i < modelResult.getBrands().size(); i++) {
            mBrandModelResult = modelResult.getBrands().get(i);
            // The group index is the category's position in the response list.
            mBrandModelResult.setGroup(position);
            mBrandModelResult.setGroup_name(modelResult.getName());
            mBrandList.add(mBrandModelResult);
        }
        for (int i = 0; i < extr; i++) {
            // Placeholders are new models that carry only the group fields.
            mBrandModelResult = new BrandModelResult();
            mBrandModelResult.setGroup(position);
            mBrandModelResult.setGroup_name(modelResult.getName());
            mBrandList.add(mBrandModelResult);
        }
    }
}
