/*
 * Shows a list of countries and regions grouped under letter headers, and returns the one the user
 * taps to the calling activity. getCountryCode subscribes to CountryCodeUseCase and hands a copy
 * of each emitted list to initList. initList builds header entries on a pool thread, sorts them in
 * with the regions, and swaps the result into regionList on the UI thread. A tap on a region sets
 * RESULT_OK with its code and name and then finishes; taps on headers are ignored.
 */
package com.cytevan.core.business_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.R2;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.adapters.CountryCodeAdapter;
import com.cytevan.core.business_center.domain.interactor.CountryCodeUseCase;
import com.cytevan.core.business_center.domain.model.UseCaseParams;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.ComparatorCity;
import com.cytevan.core.support.utils.XExecutorUtil;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import rx.Subscription;

public class SelectCountryCodeActivity extends BusinessBaseActivity {

    @BindView(R2.id.prs_jobcity_list)
    PullToRefreshPinnedSectionListView prsJobcityList;
    /**
     * Backing data for the adapter, holding header entries (type 1) and region entries mixed in
     * sorted order; it is handed to the adapter once and afterwards only cleared and refilled.
     */
    List<RegionModelResult> regionList = new ArrayList<>();
    CountryCodeAdapter adapter;

    /**
     * Starts for a result; the chosen entry comes back in the result Intent under countryCode and
     * countryName.
     */
    public static void goActivity(Activity context, int requestCode) {
        Intent intent = new Intent(context, SelectCountryCodeActivity.class);
        BaseActivity.startGoActivity(context, intent, requestCode);
    }

    /**
     * Scanning and sorting every region runs on a pool thread; only the final hand-off to
     * regionList and the adapter is posted with runOnUiThread, so the adapter's data changes only
     * on the UI thread.
     */
    private void initList(final List<RegionModelResult> regions) {

        XExecutorUtil.getInstance().getFixedPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<RegionModelResult> list = new ArrayList<>();

                // Every region needs a non-empty pinyin, or charAt(0) throws inside the pool task.
                // For example, the pinyins aomen, beijing and 1xyz give the keys A, B and #, and
                // the TreeSet iterates them as #, A, B because '#' sorts before letters.
                TreeSet<String> keys = new TreeSet<>();//自动按顺序排列列头
                //整理获取所有对应的拼音首字母
                for (RegionModelResult cityModel : regions) {
                    //截取首字母
                    char sortLetters = cityModel.getPinyin().toUpperCase().charAt(0);
                    //判断是否在字母之间
                    if ('A' <= sortLetters && sortLetters <= 'Z') {
                        keys.add(String.valueOf(sortLetters));
                    } else {
                        keys.add("#");
                    }
                }

                //为城市加入对应拼音列头
                for (String s : keys) {
                    // Each header is a bare RegionModelResult whose pinyin is the letter and whose
                    // type is 1; the click handler skips entries of that type.
                    RegionModelResult categoryModel = new RegionModelResult();
                    categoryModel.setPinyin(s);
                    categoryModel.type = 1;
                    list.add(categoryModel);
                }

                list.addAll(regions);
                // This single sort places the headers among the regions, so where each header
                // lands depends entirely on ComparatorCity.
                Collections.sort(list, new ComparatorCity());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and refilling the same list object keeps the adapter pointed at
                        // the current data.
                        regionList.clear();
                        regionList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });

    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle("选择国家和地区");
        adapter = new CountryCodeAdapter(mContext, regionList);
        prsJobcityList.setShadowVisible(false);
        prsJobcityList.setFastScrollEnabled(true);//设置是否可以快速滚动
        prsJobcityList.setIndexScrollerShow(true);//设置IndexScroller是否显示
        // Pull-to-refresh and load-more are both off, so rows come only from getCountryCode.
        prsJobcityList.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.BOTH);
        prsJobcityList.setAdapter(adapter);
        // Runs after the adapter is created and attached, so the first results can be shown as
        // soon as they arrive.
        getCountryCode();
    }

    @Override
    public void initListener() {
        prsJobcityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item is dropped before the cast, and header rows, which carry type 1,
                // cannot be chosen.
                if (prsJobcityList.getItemAtPosition(position) == null) return;
                RegionModelResult region = (RegionModelResult) prsJobcityList.getItemAtPosition(position);
                if (null == region || region.type == 1) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("countryCode", region.getCode());
                intent.putExtra("countryName", region.getName());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    void getCountryCode() {
        // Each emission fully replaces what is shown: the rows are cleared at once, then a copy of
        // the emission is regrouped by initList. A null emission leaves the list unchanged.
        Subscription subscription = new CountryCodeUseCase().buildObservable(UseCaseParams.cacheThenNetwork()).subscribe(new RxSubscriber<List<? extends RegionModelResult>>() {
            @Override
            public void onNext(List<? extends RegionModelResult> regions) {
                if (regions != null) {
                    regionList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    final List<RegionModelResult> regionModels = new ArrayList<>(regions.size());
                    regionModels.addAll(regions);
                    initList(regionModels);
                }

            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.jobcityactivity_main;
    }

    @Override
    public void findViewByIds() {

    }
}
