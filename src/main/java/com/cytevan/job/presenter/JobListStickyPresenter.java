/*
 * Builds the job seeker's company list on top of BaseRecruitmentListPresenter's shared state.
 * loadListData chains loadBaseData, which yields the current filters, into requestCompanies, then
 * appends companies to dataItemList as adapter items and tells the view either to redraw
 * everything or to insert a range. When isLoadMore is true the request starts again from page 0,
 * headers are re-added and an ad slot may be inserted; when false, nextPageOffset selects the next
 * page. getMaskStartPosition reads an online config number for the view.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.model.ListFilterBean;
import com.cytevan.job.model.RecruitmentListItemBean;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.datasource.ResourceSlotDataSource;
import com.cytevan.job.utils.JobOptionsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class JobListStickyPresenter extends BaseRecruitmentListPresenter<JobListProtocol.View> implements JobListProtocol.Presenter {

    JobListStickyPresenter(CompanyDataSource companyDataSource,
                           ResourceSlotDataSource resourceSlotDataSource,
                           JobDataSource jobDataSource) {
        super(companyDataSource,resourceSlotDataSource, jobDataSource);
    }

    @Override
    public int getMaskStartPosition() {
        // Online values that are not a positive integer without leading zeros, such as "0", "-2",
        // "05" or "abc", all give 0; "12" gives 12.
        String mask = OnlineConfigUtil.getParams(getContext(), "company_count_open_for_no_identity", "0");
        int openCount = 0;
        if (Pattern.compile("^[1-9]\\d*$").matcher(mask).matches()) {
            openCount = Integer.parseInt(mask);
        }
        if (openCount <= 0) {
            openCount = 0;
        }
        return openCount;
    }

    @Override
    public void loadListData(final boolean isLoadMore) {
        // onTerminateDetach detaches the chain from the subscriber once it terminates, releasing
        // references both ways.
        Subscription subscription = loadBaseData("company_list_header", isLoadMore, false)
                .flatMap(new Func1<ListFilterBean, Observable<List<CompanyModel>>>() {
                    @Override
                    public Observable<List<CompanyModel>> call(ListFilterBean listFilterBean) {
                        // Filter tracking runs for every load, before the company request is made.
                        userTrackerForFilter(listFilterBean, "求职页");
                        return requestCompanies(listFilterBean, isLoadMore);
                    }
                })
                .onTerminateDetach()
                .subscribe(new RxSubscriber<List<CompanyModel>>() {
                    @Override
                    protected void onDataNotFound() {
                        // 下拉刷新，如果不是第一次加载数据，需要重新添加header和embed datas
                        if (isLoadMore && !isFirstLoadData) {
                            addHeaderToDataList();
                        }

                        // Resets paging and shows an empty view only for the isLoadMore case;
                        // otherwise nothing is appended.
                        loadImportantCities(isLoadMore);
                        getView().notifyDataSetChange(false);
                        getView().stopRefresh();
                        isFirstLoadData = false;
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // 下拉刷新错误时，如果不是第一次加载数据，需要重新添加header和embed datas
                        if (isLoadMore && !isFirstLoadData) {
                            addHeaderToDataList();
                        }

                        getView().onLoadDataFail(false);
                        getView().stopRefresh();
                        isFirstLoadData = false;
                    }

                    @Override
                    public void onNext(List<CompanyModel> companies) {
                        // 下拉刷新时，如果不是第一次加载，需要重新添加header和embed datas
                        if (isLoadMore && !isFirstLoadData) {
                            addHeaderToDataList();
                        }

                        // With isLoadMore after the first load the whole list is redrawn, so
                        // counting starts at 0; otherwise new items start at the current end, e.g.
                        // 30 existing items give 30.
                        final int listStartIndex = (isLoadMore && !isFirstLoadData) ? 0 : dataItemList.size();
                        if (!XUtil.isNotEmpty(companies)) {
                            // An empty page returns before stopRefresh and before isFirstLoadData
                            // is cleared.
                            return;
                        }
                        appendCompanies(companies, isLoadMore);
                        boolean hasMoreData = hasMorePages(listStartIndex, isLoadMore);
                        notifyListUpdated(listStartIndex, hasMoreData, isLoadMore);

                        isFirstLoadData = false;
                        getView().stopRefresh();
                    }

                });
        subscriptions.add(subscription);
    }

    private void notifyListUpdated(int listStartIndex, boolean isShowFooterForLoadMore, boolean isLoadMore) {
        if (isLoadMore && !isFirstLoadData) {
            getView().notifyDataSetChange(isShowFooterForLoadMore);
        } else {
            // E.g. 30 items before and 24 appended gives an insert of 24 items from index 30.
            int addCount = dataItemList.size() - listStartIndex;
            getView().onLoadMainListDataSuccess(listStartIndex, addCount, isShowFooterForLoadMore);
        }
    }

    private boolean hasMorePages(int listStartIndex, boolean isLoadMore) {
        if (isLoadMore) {
            // Companies are counted as the whole list minus smsRemoteCardCount, header items and
            // the ad slot added by buildAdSenseList.
            int adSlotCount = (!isImportantCity && XRecruitmentIdentityUtil.getRecruitmentIdentity() == 0) ? 1 : 0;
            // E.g. 30 items with smsRemoteCardCount 2, 3 header items and 1 ad slot leave 24
            // companies, a full page, so paging continues.
            int companyCount = dataItemList.size() - smsRemoteCardCount - getHeaderItemCount() - adSlotCount;
            return companyCount >= 24;
        } else {
            // Later pages add no ad slot, so every new item is a company.
            int newCount = dataItemList.size() - listStartIndex;
            return newCount >= 24;
        }
    }

    private void loadImportantCities(boolean isLoadMore) {
        if (isLoadMore) {
            // The next request without isLoadMore then asks for page 0 again.
            nextPageOffset = 0;
            // Appending an empty list in refresh mode inserts only the ad slot, when
            // buildAdSenseList allows one, ahead of the empty view.
            appendCompanies(new ArrayList<CompanyModel>(), true);
            addEmptyView();
        }
    }

    private void appendCompanies(List<CompanyModel> companies, boolean isRefresh) {
        List<RecruitmentListItemBean> adapterItemsInCompanies = new ArrayList<>();
        for (CompanyModel company : companies) {
            // Type 0 marks a company row; the ad slot uses type 4 with no model.
            RecruitmentListItemBean adapterItem = new RecruitmentListItemBean<>(company, 0);
            adapterItemsInCompanies.add(adapterItem);
        }
        if (isRefresh) {
            buildAdSenseList(adapterItemsInCompanies);
        }
        dataItemList.addAll(adapterItemsInCompanies);
    }

    private void buildAdSenseList(List<RecruitmentListItemBean> adapterItems) {
        if (isImportantCity) {
            return;
        }

        // 只对没有招聘身份的用户插入该条目
        if (XRecruitmentIdentityUtil.getRecruitmentIdentity() != 0) {
            return;
        }

        RecruitmentListItemBean adapterItem = new RecruitmentListItemBean<>(null, 4);
        // The slot goes fifth: with 10 companies it lands at index 4, with 3 it is appended at
        // index 3.
        if (adapterItems.size() <= 4) {
            adapterItems.add(adapterItem);
        } else {
            adapterItems.add(4, adapterItem);
        }
    }

    private Observable<List<CompanyModel>> requestCompanies(ListFilterBean filterBean, final boolean isLoadMore) {
        // isLoadMore always asks for page 0; otherwise nextPageOffset is used.
        int page = isLoadMore ? 0 : nextPageOffset;
        // 设置order
        List<String> orders = Arrays.asList(JobOptionsUtil.getListOrders(getContext()));
        // Only the option at index 1 of the configured orders maps to "latest"; any other value,
        // including one not in the list (index -1), maps to "recommend".
        String order = orders.indexOf(filterBean.getOrderFilter()) != 1 ? "recommend" : "latest";

        return companyRepository.getCompanies("",
                order,
                filterBean.getCityFilter(),
                filterBean.getDistrictFilter(),
                filterBean.getJobFilter(),
                "",
                page)
                .compose(RxHelper.<List<CompanyModel>>applySchedule())
                .doOnNext(new Action1<List<CompanyModel>>() {
                    @Override
                    public void call(List<CompanyModel> companies) {
                        // Runs only when a page is emitted, so a failed request leaves the offset
                        // unchanged: page 0 sets it to 1, then pages 1, 2 and on each add one.
                        if (isLoadMore) {
                            nextPageOffset = 1;
                        } else {
                            nextPageOffset += 1;
                        }
                    }
                });
    }

}
