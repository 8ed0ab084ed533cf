/*
 * Base for the recruitment list screens. It sets up a pull-to-refresh list, a toolbar whose
 * visible controls depend on the stored recruitment identity, and three single-choice dialogs for
 * the order, district and job filters. Each filter choice, and each city pick arriving on the
 * event bus, is written into the presenter and followed by a refresh; the refresh callbacks then
 * ask the presenter to load either the first page or the next page. Subclasses supply the adapter,
 * the toolbar title and what the order type does, and they decide whether loading more at the list
 * end is allowed. The dialogs are built in initView and are dismissed, together with unregistering
 * from the bus, in onDestroyView.
 */
package com.cytevan.job.view.fragment;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytevan.core.business_center.event_bus.ChooseCityEvent;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.mvp.AbsMvpFragment;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.business_center.widgets.SwipeRefreshRecyclerView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.dialog.ChooseSingleValueDialog;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.model.ListFilterBean;
import com.cytevan.job.presenter.RecruitmentListProtocol;
import com.cytevan.job.utils.JobOptionsUtil;
import com.cytevan.job.view.activity.JobCityActivity;
import com.cytevan.job.view.activity.JobIndexActivity;
import com.cytevan.job.view.adapter.ClickRecruitmentListFilterListener;
import com.cytevan.job.view.dialog.JobIndexBottomDialog;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseRecruitmentListFragment<V extends RecruitmentListProtocol.View, P extends RecruitmentListProtocol.Presenter<V>>
        extends AbsMvpFragment<P> implements RecruitmentListProtocol.View, SwipeRefreshRecyclerView.OnRefreshDataListener{

    /**
     * Label of the catch-all entry in the district and job dialogs. The choose handlers swap it
     * for the presenter's own "全城" and "职位" values, and onJobsClick swaps "职位" back so the dialog
     * can preselect this entry.
     */
    protected static final String CHOOSE_ITEM_ALL = "全部";

    @BindView(R2.id.v_refresh)
    SwipeRefreshRecyclerView vRefresh;
    @BindView(R2.id.tv_switch_identity)
    TextView tvSwitchIdentity;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.iv_message)
    ImageView ivMessage;
    @BindView(R2.id.iv_more)
    ImageView ivMore;

    private JobIndexActivity.SwitchFragmentListener fragmentSwitchListener;
    /**
     * Passed to the city picker and compared in onEvent, so this fragment handles only
     * ChooseCityEvents that carry this class's hash code.
     */
    protected int chooseCityEventKey = getClass().hashCode();

    /**
     * Read by readyRefreshListener. While it is false the list never offers a load-more at its
     * end; subclasses turn it on.
     */
    protected boolean enableLoadMoreData = false;

    /**
     * Built in initDialogs, which runs from initView, so these are null until the view is set up.
     * The filter listener and updateChooseDistrictDialogValue use them without null checks.
     */
    protected ChooseSingleValueDialog dialogChooseJob, dialogChooseDistrict, dialogChooseOrder;
    //默认展示推荐的
    private boolean showRecommend = true;

    @Override
    protected void initData() {
        super.initData();
        // Registered here and unregistered in onDestroyView; between those two calls, onEvent
        // receives ChooseCityEvent posts.
        EventBus.getDefault().register(this);
    }

    @StringRes
    protected abstract int getTitleId();

    /**
     * Called once, from initRefreshView, and the result is handed straight to the refresh view.
     */
    public abstract BaseRecyclerAdapter createAdapter();

    /**
     * Receives only "recommend" or "latest", as mapped by applyOrderType.
     */
    protected abstract void setListOrderType(String orderType);

    /**
     * A click forwards the fixed index to the listener set through setSwitchFragmentListener, and
     * does nothing while no listener is set.
     */
    protected void initSwitchFragmentButton(final int index, String btnName) {
        tvSwitchIdentity.setText(btnName);
        tvSwitchIdentity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fragmentSwitchListener != null){
                    fragmentSwitchListener.switchFragment(index);
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        // The toolbar, list and dialogs are created before refreshIdentityViews and the first
        // refresh. The showRecommend value read below is the baseline that onResume compares
        // against.
        initToolbarTitle();
        initRefreshView();
        initDialogs();
        refreshIdentityViews();

        showRecommend =  XSharePreferencesUtil.getBoolean("PreferenceKey_ShowRecommend",true);

        // The same call is made after every filter change in this class to reload the list.
        vRefresh.setRefreshing(true,true);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new JobIndexBottomDialog(getContext(),mActivity).show();
            }
        });
        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JobIndexActivity.goActivity(mActivity,"","message");
            }
        });
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_recruitment_sticky_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialogs are dismissed so none stays on screen after the view is gone. Unregistering
        // stops onEvent from running against the torn-down views.
        if(dialogChooseDistrict!=null){dialogChooseDistrict.dismiss();}
        if(dialogChooseJob!=null){dialogChooseJob.dismiss();}
        if(dialogChooseOrder!=null){dialogChooseOrder.dismiss();}
        EventBus.getDefault().unregister(this);
    }

    /**
     * Example: an event with this fragment's key and a region list updates the district dialog and
     * the presenter's district list. The city is then saved under "JobModule:LastSelectedCity" and
     * set as the city filter, the district filter is reset to "全城", and a refresh starts. The list
     * is scrolled to the top only if it already holds items.
     */
    public void onEvent(final ChooseCityEvent event) {
        if (event.eventKey != chooseCityEventKey) {
            return;
        }

        String newCity = event.newCity;
        List<RegionModelResult> newRegions = event.newRegions;
        // When newRegions is null the old district options stay in place, yet the district filter
        // below is still reset to "全城".
        if(newRegions !=null){
            updateChooseDistrictDialogValue(newRegions);
            getPresenter().setDistrictList(event.newRegions);
        }

        XSharePreferencesUtil.put(mActivity, "JobModule:LastSelectedCity", newCity);
        getPresenter().setCityFilter(newCity);
        getPresenter().setDistrictFilter("全城");
        vRefresh.setRefreshing(true,true);
        if(XUtil.isNotEmpty(getPresenter().getDataItemList())) {
            vRefresh.getRecyclerView().scrollToPosition(0);
        }
    }

    @Override
    public void onRefreshFromEnd() {
        // false asks the presenter for the next page. This runs when the list end is pulled, which
        // readyRefreshListener allows only while enableLoadMoreData is true.
        getPresenter().loadListData(false);
    }

    @Override
    public void onRefreshFromStart() {
        // true reloads from the first page. The list is also scrolled to the top so the reloaded
        // items show from their start.
        getPresenter().loadListData(true);

        vRefresh.getRecyclerView().scrollToPosition(0);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The preference can change while this screen is paused. Only a value that differs from
        // the last read triggers a reload, so a plain resume does not reload.
        boolean newShowRecommend =  XSharePreferencesUtil.getBoolean("PreferenceKey_ShowRecommend",true);
        if(showRecommend != newShowRecommend){
            showRecommend = newShowRecommend;
            getPresenter().loadListData(true);
        }
        // Applied again on every resume so that an identity switch made elsewhere updates the
        // toolbar.
        refreshIdentityViews();
    }

    public void setSwitchFragmentListener(JobIndexActivity.SwitchFragmentListener fragmentSwitchListener) {
        this.fragmentSwitchListener = fragmentSwitchListener;
    }

    /**
     * Needs a non-null list and an initialized district dialog. Example: regions A and B give the
     * options "全城", A, B, so the whole-city entry always comes first.
     */
    protected void updateChooseDistrictDialogValue(List<RegionModelResult> regionList) {
        ArrayList<String> districtTipList = new ArrayList<>();
        districtTipList.add("全城");
        for (RegionModelResult region : regionList) {
            districtTipList.add(region.getName());
        }
        dialogChooseDistrict.updateValues(districtTipList);
    }

    private void initRefreshView() {
        vRefresh.setIsReadyRefreshListener(readyRefreshListener);
        vRefresh.setAdapter(createAdapter());
        // If the drawable cannot be resolved, no divider decoration is added at all.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_line_height_nomal, getContext().getTheme());
        if (drawable != null) {
            DividerItemDecoration recyclerDivider = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL) {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int adapterPosition = parent.getChildAdapterPosition(view);
                    // Positions 0 up to and including the header count get no offset. Example:
                    // with one header, positions 0 and 1 get zero offsets and dividers start at
                    // position 2. A view with no adapter position (-1) also falls into this
                    // branch.
                    if (adapterPosition <= getPresenter().getHeaderItemCount()) {
                        outRect.set(0, 0, 0, 0);
                    }
                }
            };
            recyclerDivider.setDrawable(drawable);
            vRefresh.getRecyclerView().addItemDecoration(recyclerDivider);
        }
        vRefresh.setOnRefreshDataListener(this);
        // Moves the refresh spinner's resting point to twice its current end offset.
        vRefresh.setProgressViewEndTarget(false, vRefresh.getProgressViewEndOffset() * 2);
    }

    private void refreshIdentityViews() {
        // 0 shows only the switch button. 1 and 2 show the title, message and more icons and set
        // the title text for that identity. Any other value hides only the switch button and
        // leaves the other views as they were.
        int recruitmentIdentity = XRecruitmentIdentityUtil.getRecruitmentIdentity();
        switch (recruitmentIdentity) {
            case 0:
                tvSwitchIdentity.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                ivMessage.setVisibility(View.GONE);
                ivMore.setVisibility(View.GONE);
                break;
            case 1://招聘
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("招聘");
                ivMessage.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.VISIBLE);
                tvSwitchIdentity.setVisibility(View.GONE);
                break;
            case 2://求职
                tvTitle.setVisibility(View.VISIBLE);
                tvSwitchIdentity.setVisibility(View.GONE);
                ivMessage.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.VISIBLE);
                tvTitle.setText("求职");
                break;
            default:
                tvSwitchIdentity.setVisibility(View.GONE);
                break;
        }
    }

    private void initToolbarTitle(){
        //设置toolbar标题
        if(mActivity!=null && mActivity instanceof AppCompatActivity){

            Toolbar toolbar = getSupportActionBar();
            // A title id of 0 means no title. The title is also skipped when there is no support
            // action bar.
            if(toolbar==null || getTitleId()==0){ return;}
            toolbar.setTitle(getTitleId());
        }
    }

    private void initDialogs() {
        // The chosen order is stored in the presenter as given, then mapped to a list order type
        // for the subclass, and a refresh follows.
        dialogChooseOrder = new ChooseSingleValueDialog(mActivity, new ArrayList<String>(), new ChooseSingleValueDialog.OnChooseValueListener() {
            @Override
            public void onChoose(String value, int position) {
                getPresenter().setOrderFilter(value);
                applyOrderType(value);
                vRefresh.setRefreshing(true,true);
                dialogChooseOrder.cancel();
            }
        });
        dialogChooseDistrict = new ChooseSingleValueDialog(mActivity, new ArrayList<String>(), new ChooseSingleValueDialog.OnChooseValueListener() {
            @Override
            public void onChoose(String value, int position) {
                // "全部" becomes "全城", and null or empty becomes ""; any other district name passes
                // through unchanged.
                if (CHOOSE_ITEM_ALL.equals(value)) {
                    value = "全城";
                } else if (!XTextUtil.isNotEmpty(value)) {
                    value = "";
                }
                getPresenter().setDistrictFilter(value);
                vRefresh.setRefreshing(true,true);
                dialogChooseDistrict.cancel();
            }
        });

        dialogChooseJob = new ChooseSingleValueDialog(mActivity, new ArrayList<String>(), new ChooseSingleValueDialog.OnChooseValueListener() {
            @Override
            public void onChoose(String value, int position) {
                // Same mapping as the district dialog, except that "全部" becomes "职位".
                if (CHOOSE_ITEM_ALL.equals(value)) {
                    value = "职位";
                } else if (!XTextUtil.isNotEmpty(value)) {
                    value = "";
                }
                getPresenter().setJobFilter(value);
                vRefresh.setRefreshing(true,true);
                dialogChooseJob.cancel();
            }
        });
    }

    /**
     * Maps by position in the configured order list: index 1 gives "latest". Any other index,
     * including -1 when the value is not in the list, gives "recommend". Example: with orders [X,
     * Y], choosing Y gives "latest" and choosing X gives "recommend".
     */
    private void applyOrderType(String orderValue) {
        String listOrder = "recommend";
        String[] orders = JobOptionsUtil.getListOrders(getContext());
        if (Arrays.asList(orders).indexOf(orderValue) == 1) {
            listOrder = "latest";
        }
        setListOrderType(listOrder);
    }

    /**
     * Each handler refreshes its dialog's options from the bean before showing it, with the bean's
     * current filter passed to show for preselection.
     */
    protected ClickRecruitmentListFilterListener clickListFilterListener = new ClickRecruitmentListFilterListener() {
        @Override
        public void onCityClick(ListFilterBean filterBean) {
            // Passes chooseCityEventKey so that the resulting ChooseCityEvent is accepted by this
            // fragment's onEvent.
            JobCityActivity.goActivity(mActivity, filterBean.getCityFilter(), chooseCityEventKey);
        }

        @Override
        public void onDistrictClick(ListFilterBean filterBean) {
            updateChooseDistrictDialogValue(filterBean.getDistrictList());
            dialogChooseDistrict.show(filterBean.getDistrictFilter());
        }

        @Override
        public void onJobsClick(ListFilterBean filterBean) {
            dialogChooseJob.updateValues(filterBean.getJobList());
            String jobFilter = filterBean.getJobFilter();
            // Reverses the job dialog's mapping, so the "全部" entry is preselected when no job
            // filter is set.
            if(jobFilter.equals("职位")){
                jobFilter = CHOOSE_ITEM_ALL;
            }

            dialogChooseJob.show(jobFilter);
        }

        @Override
        public void onOrderClick(ListFilterBean filterBean) {
            dialogChooseOrder.updateValues(filterBean.getOrderList());
            dialogChooseOrder.show(filterBean.getOrderFilter());
        }
    };

    /**
     * Refreshing from the start is always allowed. Loading at the end follows enableLoadMoreData
     * at the moment of each check, so a subclass can switch it at runtime.
     */
    private SwipeRefreshRecyclerView.IsReadyRefreshListener readyRefreshListener = new SwipeRefreshRecyclerView.IsReadyRefreshListener() {
        public boolean isReadyRefreshFromStart() {
            return true;
        }

        public boolean isReadyRefreshFromEnd() {
            return enableLoadMoreData;
        }
    };

}
