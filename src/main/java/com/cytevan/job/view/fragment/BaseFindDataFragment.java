/*
 * Base for list screens that filter data by city, district and job and show the results in a
 * pull-to-refresh list. initView sets up the list, its divider and two single-choice dialogs. A
 * choice in either dialog sets the matching presenter filter and starts a refresh on vRefresh,
 * whose refresh callbacks call the presenter's loadData. A city comes back from JobCityActivity as
 * an EventBus ChooseCityEvent, matched by sourceKey. The presenter supplies the current filter
 * values and the dialog choices through onLoadFilterSuccess, and subclasses supply the adapter and
 * the event tracking.
 */
package com.cytevan.job.view.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.event_bus.ChooseCityEvent;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.mvp.AbsMvpFragment;
import com.cytevan.core.business_center.widgets.SwipeRefreshRecyclerView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.dialog.ChooseSingleValueDialog;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widgets.DrawableCenterTextView;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.presenter.FindDataProtocol;
import com.cytevan.job.presenter.ListFilterProtocol;
import com.cytevan.job.view.activity.JobCityActivity;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseFindDataFragment<D, V extends FindDataProtocol.View & ListFilterProtocol.View, P extends FindDataProtocol.Presenter<D, V> & ListFilterProtocol.Presenter<V>> extends AbsMvpFragment<P> implements ListFilterProtocol.View, SwipeRefreshRecyclerView.OnRefreshDataListener {
    @BindView(R2.id.tv_job_sort_city)
    DrawableCenterTextView tvJobSortCity;
    @BindView(R2.id.tv_job_sort_area)
    DrawableCenterTextView tvJobSortArea;
    @BindView(R2.id.tv_job_sort_work)
    DrawableCenterTextView tvJobSortWork;
    @BindView(R2.id.vRefresh)
    SwipeRefreshRecyclerView vRefresh;
    @BindView(R2.id.vLine)
    View vLine;
    @BindView(R2.id.llJobSort)
    LinearLayout llJobSort;

    /**
     * Key attached to city requests so onEvent can recognise its own replies; instances of the
     * same subclass share it, because it is the class hash.
     */
    private int sourceKey = getClass().hashCode();
    /**
     * Created in initView with empty value lists; updateAreaValues and updateWorkValues fill them
     * once the presenter reports the filters.
     */
    ChooseSingleValueDialog areaDialog;
    ChooseSingleValueDialog workDialog;

    /**
     * Ids passed to handleEventStatistics so subclasses can tell which sort control was tapped.
     */
    protected static final int EVENT_CLICK_SOURCE_SORT_CITY = 100001;
    protected static final int EVENT_CLICK_SOURCE_SORT_AREA = 100002;
    protected static final int EVENT_CLICK_SOURCE_SORT_WORK = 100003;

    @Override
    @CallSuper
    public void initView(View view) {
        // Subclasses that override this must call super, since this builds the adapter through
        // createAdapter and creates both filter dialogs.
        vRefresh.setLayoutManager(new LinearLayoutManager(mActivity));
        BaseRecyclerAdapter adapter = createAdapter();
        vRefresh.setAdapter(adapter);
        Drawable divider = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_line_height_nomal, getContext().getTheme());
        // If the divider drawable cannot be loaded, the list is shown without a divider.
        if (divider != null) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(divider);
            vRefresh.getRecyclerView().addItemDecoration(dividerItemDecoration);
        }
        vRefresh.setOnRefreshDataListener(this);
        // Moves the refresh spinner's resting point to twice its default end offset.
        vRefresh.setProgressViewEndTarget(false, vRefresh.getProgressViewEndOffset() * 2);

        areaDialog = new ChooseSingleValueDialog(mActivity, new ArrayList<String>(), new ChooseSingleValueDialog.OnChooseValueListener() {
            @Override
            public void onChoose(String value, int position) {
                // "全部" is shown on the button and sent to the presenter as "全城", and an empty
                // choice becomes "". The button text then matches the filter value.
                if (value.equals("全部")) {
                    value = "全城";
                } else if (!XTextUtil.isNotEmpty(value)) {
                    value = "";
                }
                tvJobSortArea.setText(value);

                getPresenter().setDistrictFilter(value);
                // The list scrolls to the top only when data already exists.
                vRefresh.setRefreshing(true, true);
                if (XUtil.isNotEmpty(getPresenter().getData())) {
                    vRefresh.getRecyclerView().scrollToPosition(0);
                }
                // Cancelling fires the cancel listener set below, which clears the button's
                // selected state.
                areaDialog.cancel();
            }
        });
        areaDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                tvJobSortArea.setSelected(false);
            }
        });
        workDialog = new ChooseSingleValueDialog(mActivity, new ArrayList<String>(), new ChooseSingleValueDialog.OnChooseValueListener() {
            @Override
            public void onChoose(String value, int position) {
                // Same mapping as the area dialog, except that "全部" becomes "职位".
                if (value.equals("全部")) {
                    value = "职位";
                } else if (!XTextUtil.isNotEmpty(value)) {
                    value = "";
                }
                tvJobSortWork.setText(value);

                getPresenter().setJobFilter(value);
                vRefresh.setRefreshing(true, true);
                if (XUtil.isNotEmpty(getPresenter().getData())) {
                    vRefresh.getRecyclerView().scrollToPosition(0);
                }
                workDialog.cancel();
            }
        });
        workDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                tvJobSortWork.setSelected(false);
            }
        });
    }

    @OnClick({R2.id.tv_job_sort_city, R2.id.tv_job_sort_area, R2.id.tv_job_sort_work})
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_job_sort_city) {
            tvJobSortArea.setSelected(false);
            tvJobSortWork.setSelected(false);

            handleEventStatistics(EVENT_CLICK_SOURCE_SORT_CITY);
            // The current city text goes along as the starting value, and sourceKey tags the
            // request for onEvent.
            JobCityActivity.goActivity(mActivity, tvJobSortCity.getText().toString(), sourceKey);

        } else if (viewId == R.id.tv_job_sort_area) {
            // The dialogs stay null until initView runs, so taps before that only show a toast.
            if (areaDialog == null) {
                XToastUtil.showToast("数据正在加载，请稍等下");
                return;
            }

            handleEventStatistics(EVENT_CLICK_SOURCE_SORT_AREA);
            tvJobSortArea.setSelected(true);
            tvJobSortWork.setSelected(false);

            String area = tvJobSortArea.getText().toString();
            areaDialog.show(area);

        } else if (viewId == R.id.tv_job_sort_work) {
            if (areaDialog == null) {
                XToastUtil.showToast("数据正在加载，请稍等下");
                return;
            }

            handleEventStatistics(EVENT_CLICK_SOURCE_SORT_WORK);
            tvJobSortWork.setSelected(true);
            tvJobSortArea.setSelected(false);

            String work = tvJobSortWork.getText().toString();
            // Reverses the work dialog's mapping, so the dialog opens with "全部" selected rather
            // than the button label.
            if (work.equals("职位")) {
                work = "全部";
            }
            workDialog.show(work);

        }
    }

    protected final void handleEventStatistics(int eventClickSourceSortArea) {
        handleEventStatistics(eventClickSourceSortArea, null);
    }

    protected abstract void handleEventStatistics(int eventClickSourceSortArea, Map<String, String> data);

    public abstract BaseRecyclerAdapter createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers before the view is built so ChooseCityEvent can reach onEvent; onDestroyView
        // unregisters, so each created view has one matching register and unregister.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Refresh listeners are detached and the dialogs dismissed before the view goes away.
        if (vRefresh != null) {
            vRefresh.setOnRefreshListener(null);
            vRefresh.setOnRefreshDataListener(null);
        }
        if (areaDialog != null) {
            areaDialog.dismiss();
        }
        if (workDialog != null) {
            workDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * EventBus delivers every ChooseCityEvent here; events carrying another screen's key are
     * ignored.
     */
    public void onEvent(ChooseCityEvent event) {
        if (event.eventKey != sourceKey) {
            return;
        }
        String newCity = event.newCity;
        List<RegionModelResult> newRegions = event.newRegions;
        // A null region list leaves the district choices unchanged.
        if (newRegions != null) {
            updateAreaValues(newRegions);
        }
        // The new city is saved under this preference key. The district then resets to "全城" for
        // the new city before the list refreshes.
        XSharePreferencesUtil.put(mActivity, "JobModule:LastSelectedCity", newCity);
        tvJobSortCity.setText(newCity);
        getPresenter().setCityFilter(newCity);

        String LocalGuide = "全城";
        tvJobSortArea.setText(LocalGuide);
        getPresenter().setDistrictFilter(LocalGuide);

        vRefresh.setRefreshing(true, true);
        if (XUtil.isNotEmpty(getPresenter().getData())) {
            vRefresh.getRecyclerView().scrollToPosition(0);
        }
    }

    @CallSuper
    @Override
    public void onLoadFilterSuccess(String city, String district, List<RegionModelResult> allDistrictValues, String job, List<String> allJobValues) {
        tvJobSortCity.setText(city);
        tvJobSortArea.setText(district);
        tvJobSortWork.setText(job);
        updateAreaValues(allDistrictValues);
        updateWorkValues(allJobValues);
    }

    @Override
    public void onRefreshFromEnd() {
        loadData2(false);
    }

    @Override
    public void onRefreshFromStart() {
        loadData2(true);
    }

    /**
     * onRefreshFromStart passes true and onRefreshFromEnd passes false; the flag is handed
     * straight to the presenter's loadData.
     */
    private void loadData2(boolean clearData) {
        getPresenter().loadData(clearData);
    }

    private void updateWorkValues(List<String> allJobValues) {
        if (workDialog == null) {
            return;
        }
        workDialog.updateValues(allJobValues);
    }

    /**
     * The first choice is "全城", followed by each region name in order; for example, regions A and
     * B give ["全城", A, B].
     */
    private void updateAreaValues(List<RegionModelResult> allDistrictValues) {
        if (areaDialog == null) {
            return;
        }
        ArrayList<String> valueList = new ArrayList<>();
        valueList.add("全城");
        for (RegionModelResult modelResult : allDistrictValues) {
            valueList.add(modelResult.getName());
        }
        areaDialog.updateValues(valueList);
    }
}
