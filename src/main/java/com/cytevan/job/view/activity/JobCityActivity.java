/*
 * Shows a city picker: an indexed, pinned-section list of all cities plus a header with nearby and
 * hot cities laid out as three-column grids. initView sets up the list and asks the presenter for
 * three data sets, which come back through the onLoad callbacks. The header callbacks build the
 * grids, while the full list goes to a background thread that groups cities by the first pinyin
 * letter and appends them to the adapter's backing list on the UI thread. Picking a city, from
 * either the list or a grid, posts a ChooseCityEvent, sets the activity result and closes the
 * screen.
 */
package com.cytevan.job.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.event_bus.ChooseCityEvent;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.mvp.AbsMvpActivity;
import com.cytevan.core.business_center.utils.ComparatorCity;
import com.cytevan.core.support.utils.XExecutorUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.job.R;
import com.cytevan.job.presenter.JobCityProtocol;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.view.adapter.JobCityAdapter;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

public class JobCityActivity extends AbsMvpActivity<JobCityProtocol.Presenter> implements JobCityProtocol.View {

    @BindView(R.id.prs_jobcity_list)
    PullToRefreshPinnedSectionListView prsJobCityList;
    private JobCityAdapter jobCityAdapter;
    /**
     * Backing list shared with jobCityAdapter; it is only modified on the UI thread and mixes city
     * rows with letter header rows whose type is 1.
     */
    private List<RegionModelResult> regionList = new ArrayList<>();
    private View headView;
    private LinearLayout llJobCityHeadViewNearby;
    private LinearLayout llJobCityHeadViewHot;
    private TextView tvJobCityHeadViewNearby;
    private TextView tvJobCityHeadViewHot;

    @Override
    protected void initPresenter() {
        setPresenter(PresenterFactory.create(this));
    }

    @Override
    protected void initView() {
        getSupportActionBar().setTitle("选择城市");

        // Inflated without a parent and added as a list header further down, so the ListView
        // reports it at position 0.
        headView = LayoutInflater.from(mActivity).inflate(R.layout.job_city_activity_headview, null);
        llJobCityHeadViewNearby = (LinearLayout) headView.findViewById(R.id.ll_job_city_headview_nearby);
        llJobCityHeadViewHot = (LinearLayout) headView.findViewById(R.id.ll_job_city_headview_hot);
        tvJobCityHeadViewNearby = (TextView) headView.findViewById(R.id.tv_job_city_headview_nearby);
        tvJobCityHeadViewHot = (TextView) headView.findViewById(R.id.tv_job_city_headview_hot);

        jobCityAdapter = new JobCityAdapter(mContext, regionList);
        prsJobCityList.setShadowVisible(false);
        prsJobCityList.setFastScrollEnabled(true);
        prsJobCityList.setIndexScrollerShow(true);
        // Pulling is switched off in both directions; the list only scrolls, with a fast-scroll
        // letter index.
        prsJobCityList.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.BOTH);
        prsJobCityList.setAdapter(jobCityAdapter);
        prsJobCityList.addHeaderView(headView);
        prsJobCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows added with addHeaderView carry no data item, so getItemAtPosition
                // returns null for them and the click is ignored.
                if (prsJobCityList.getItemAtPosition(position) != null) {
                    final RegionModelResult cityModel = (RegionModelResult) prsJobCityList.getItemAtPosition(position);
                    // Rows of type 1 are the letter section headers built in initList and cannot
                    // be chosen.
                    if (cityModel != null && cityModel.type != 1) {
                        chooseCity(cityModel.getName(), cityModel.getAreas());
                    }
                }
            }
        });
        // All three requests are made together; their results arrive through onLoadCities,
        // onLoadHotCities and onLoadNearByCities in whatever order the presenter delivers them.
        getPresenter().loadCities();
        getPresenter().loadHotCities();
        getPresenter().loadNearByCities();
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.jobcityactivity_main;
    }

    @Override
    public void onLoadCities(int state, List<RegionModelResult> data) {
        // The state is not checked; an empty or null list returns early in initList and leaves the
        // list as it is.
        initList(data);
    }

    @Override
    public void onLoadHotCities(int state, List<RegionModelResult> data) {
        // State 1 fills the hot grid, state 3 hides its label, and any other state leaves the
        // header untouched.
        if (state == 1) {
            tvJobCityHeadViewHot.setVisibility(View.VISIBLE);
            intHeadView(data, llJobCityHeadViewHot);
        } else if (state == 3) {
            tvJobCityHeadViewHot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadNearByCities(int state, List<RegionModelResult> data) {
        if (state == 1) {
            tvJobCityHeadViewNearby.setVisibility(View.VISIBLE);
            intHeadView(data, llJobCityHeadViewNearby);
        } else if (state == 2 || state == 3) {
            tvJobCityHeadViewNearby.setVisibility(View.GONE);
        }
    }

    public static void goActivity(Activity activity, String newCity) {
        // The city name travels as the jobCity extra; without an event key, chooseCity tags its
        // event with key 0.
        BaseActivity.startGoActivity(activity, new Intent(activity, JobCityActivity.class)
                .putExtra("jobCity", newCity), -1000);
    }

    /**
     * The event key is read back in chooseCity and copied into the ChooseCityEvent it posts.
     */
    public static void goActivity(Activity activity, String newCity, int eventKey) {
        BaseActivity.startGoActivity(activity, new Intent(activity, JobCityActivity.class)
                .putExtra("jobCity", newCity)
                .putExtra("JobModule:ChooseCityEventKey", eventKey), -1000);
    }

    private void initList(final List<RegionModelResult> regions) {
        // Grouping and sorting run on a pooled background thread; only the final append is posted
        // back to the UI thread.
        XExecutorUtil.getInstance().getFixedPool().execute(new Runnable() {
            @Override
            public void run() {
                if (XUtil.isEmpty(regions)) {
                    return;
                }
                // Records which letters already have a header row, so each letter gets exactly one
                // header however many regions contain cities under it.
                final TreeSet<String> indexString = new TreeSet<String>();
                final List<RegionModelResult> firstLetterList = new ArrayList<>();
                for (RegionModelResult region : regions) {
                    if (XUtil.isEmpty(region.getCities())) {
                        continue;
                    }

                    for (RegionModelResult city : region.getCities()) {
                        if (city == null || XTextUtil.isEmpty(city.getName()) || XTextUtil.isEmpty(city.getPinyin())) {
                            continue;
                        }

                        // Only the first pinyin character decides the section: pinyin beijing
                        // gives B, while a leading digit or symbol, as in 1abc, falls outside A to
                        // Z and goes under #.
                        char first = city.getPinyin().toUpperCase().charAt(0);
                        String firstLetter = String.valueOf(first);
                        if ('A' > first || first > 'Z') {
                            first = '#';
                            firstLetter = String.valueOf(first);
                        }
                        if (!indexString.contains(firstLetter)) {
                            indexString.add(firstLetter);
                            RegionModelResult m = new RegionModelResult();
                            m.setPinyin(firstLetter);
                            m.type = 1;
                            firstLetterList.add(m);
                        }
                        // The name is changed on the loaded city object itself, and every
                        // occurrence of that character is removed, not just a trailing one.
                        city.setName(city.getName().replace("市", ""));
                        firstLetterList.add(city);
                    }
                }
                // Header rows and cities end up in whatever order ComparatorCity yields; the list
                // keeps that order.
                Collections.sort(firstLetterList, new ComparatorCity());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Appends rather than replaces, so each delivery of cities adds to what is
                        // already shown.
                        regionList.addAll(firstLetterList);
                        jobCityAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Lays the list out as rows of three fixed-width city cells inside parent; it only appends, so
     * calling it twice for the same section doubles the cells.
     */
    private void intHeadView(final List<RegionModelResult> list, LinearLayout parent) {
        if (list == null || list.size() == 0) {
            return;
        }

        // 屏幕宽度-内边距
        final int fixedWidth = (XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp50)) / 3;

        // The row count is the size divided by three, rounded up: 7 cities give 2 + 1 = 3 rows,
        // while 6 give exactly 2. Each cell is one third of the padded screen width, for example
        // (1080 - 150) / 3 = 310 pixels.
        int hotSize = 0;
        if (list.size() % 3 == 0) {
            hotSize = list.size() / 3;
        } else {
            hotSize = list.size() / 3 + 1;
        }

        for (int i = 0; i < hotSize; i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setVerticalGravity(0);
            // The row is attached to parent while still empty; the inner loop then fills it.
            parent.addView(linearLayout);
            for (int j = 0; j < 3; j++) {
                int p = i * 3 + j;
                // Ends the last row early: with 7 cities, row 2 holds only p = 6 and breaks when p
                // reaches 7.
                if (p == list.size()) {
                    break;
                }
                View convertView = LayoutInflater.from(mActivity).inflate(R.layout.jobcity_item, null);
                final TextView cityText = (TextView) convertView.findViewById(R.id.tv_jobcity_city);
                // The width is set on the text view's own layout params from the item layout; the
                // inflated root gets none because it is inflated without a parent.
                cityText.getLayoutParams().width = fixedWidth;
                final RegionModelResult region = list.get(p);
                cityText.setText(region.getName());
                cityText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the text shown in the cell, which is the region name set above,
                        // together with that region's areas.
                        chooseCity(cityText.getText().toString(), region.getAreas());
                    }
                });
                linearLayout.addView(convertView);
            }
        }
    }

    private void chooseCity(String name, List<RegionModelResult> areas) {
        ChooseCityEvent chooseCityEvent = new ChooseCityEvent();
        chooseCityEvent.newCity = name;
        chooseCityEvent.newRegions = areas;
        // Without the extra the key is 0; if there is no intent, eventKey keeps its default value.
        if (getIntent() != null) {
            chooseCityEvent.eventKey = getIntent().getIntExtra("JobModule:ChooseCityEventKey", 0);
        }
        // The choice is reported twice: through the event bus to any subscriber, and as the
        // activity result for a caller waiting on one.
        EventBus.getDefault().post(chooseCityEvent);

        Intent intent = new Intent();
        intent.putExtra("jobCity", name);
        // The cast requires areas to be an ArrayList or null; any other List type throws
        // ClassCastException here.
        intent.putParcelableArrayListExtra("jobArea", (ArrayList<? extends Parcelable>) areas);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
