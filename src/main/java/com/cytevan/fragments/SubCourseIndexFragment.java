/*
 * Shows a two-column grid of courses, either recommended or paid depending on the Type passed to
 * newInstance, with load-more paging and, for the recommended list, an advertising entry at the
 * head. getCourses fetches 24 courses per page from the chosen source, wraps each in a
 * TutorialIndexSectionBean and appends it to courseItems, the list MainCoursesAdapter is
 * constructed on. loadAdBanner inserts or removes an entry at index 0 of that same list. Each list
 * change is followed by notifyDataSetChanged and ending the refresh layout's load-more state.
 * findIdByView reads the Type and builds the views; results that arrive earlier only update the
 * list, because the refresh helpers return while adapter is null.
 */
package com.cytevan.fragments;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytevan.community.activitys.CourseDetailActivity;
import com.cytevan.core.business_center.data.repository.CommonDataSource;
import com.cytevan.core.business_center.data.repository.education.CourseDataSource;
import com.cytevan.core.business_center.fragment.base.BaseFragment;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.TutorialIndexSectionBean;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.community.PostModel;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.image.util.RecyclerViewScrollListener;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.core.support.widgets.scrollablelayout.ScrollableHelper;
import com.cytevan.education.model.EducationApi;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.cytevan.views.adapters.main_course.MainCoursesAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class SubCourseIndexFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    public static final String TAG = "SubCourseIndexFragment";
    @BindView(com.cytevan.core.mall.api.R.id.refreshLayout)
    BaseRefreshLayout refreshLayout;
    @BindView(com.cytevan.job.R.id.rvList)
    RecyclerView rvList;
    /**
     * Shared with the adapter, so adding or removing entries here changes what the grid shows once
     * it is notified.
     */
    private List<TutorialIndexSectionBean> courseItems = new CopyOnWriteArrayList<>();
    private MainCoursesAdapter adapter;
    /**
     * Zero-based index of the last page requested; a load-more request asks for offset pageIndex *
     * 24.
     */
    private int pageIndex;
    /**
     * Kept as the type when no arguments bundle is set.
     */
    private Type fragmentType = Type.CourseRecommend;

    /**
     * Stores the type under TYPE_ARGUMENT_KEY, where findIdByView reads it back.
     */
    public static SubCourseIndexFragment newInstance(Type type) {
        SubCourseIndexFragment fragment = new SubCourseIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TYPE_ARGUMENT_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final String TYPE_ARGUMENT_KEY = "sub_course_fragment_type";
    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return com.cytevan.activity.R.layout.fragment_sub_course_index;
    }

    @Override
    public void findIdByView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null){
            fragmentType = (Type) arguments.getSerializable(TYPE_ARGUMENT_KEY);
        }
        XLogUtil.log().i("sub course fragment type : "+fragmentType);
        initViews();
    }

    public enum Type{
        CourseRecommend,
        CoursePaid
    }

    /**
     * Top reloads from offset 0, and Bottom advances one page of 24. Example: after a Top load
     * pageIndex is 0; the first Bottom request raises it to 1 and asks for offset 24. If that page
     * finds nothing or fails, pageIndex drops back to 0, so the next load-more asks for 24 again.
     */
    public void getCourses(final Update updateType) {
        Observable<List<CourseModel>> coursesObservable;
        int offset = 0;
        if (updateType == Update.Bottom){
            pageIndex++;
            offset = pageIndex * 24;
        }
        XLogUtil.log().d("offset = "+offset);
        if (fragmentType == Type.CourseRecommend){
            // The builder's own error toast is turned off; onError below shows the message itself.
            RxRetrofit mRxRetrofit = RxRetrofit.Builder.newBuilder(getContext()).setErrorToastShown(false).build();
            coursesObservable = mRxRetrofit.loadList(EducationApi.getCourseRecommend(offset));
        }else{
            // Paid courses use the same offset and a page size of 24.
            coursesObservable = CourseDataSource.Factory.get().getPaidCourses(offset, 24, true);
        }
        // Each CourseModel becomes one section bean holding only that course, in the order the
        // source returned.
        Subscription subscription = coursesObservable.map(new Func1<List<CourseModel>, List<TutorialIndexSectionBean>>() {
            @Override
            public List<TutorialIndexSectionBean> call(List<CourseModel> CourseModels) {
                List<TutorialIndexSectionBean> CourseSections = new CopyOnWriteArrayList<>();
                for (CourseModel courseModel : CourseModels) {
                    TutorialIndexSectionBean courseSectionBean = new TutorialIndexSectionBean();
                    courseSectionBean.setCourseModel(courseModel);
                    CourseSections.add(courseSectionBean);
                }
                return CourseSections;
            }
        }).subscribe(new RxSubscriber<List<TutorialIndexSectionBean>>() {
            @Override
            public void onNext(List<TutorialIndexSectionBean> courseSectionBeens) {
                XLogUtil.log().i("getCourses onNext!");
                // A Top result drops type-102 entries and resets paging before appending. Entries
                // of other types are kept, including a type-89 entry at index 0.
                if (updateType == Update.Top) {
                    removeFooterItems();
                    pageIndex = 0;
                }
                courseItems.addAll(courseSectionBeens);
                refreshAfterLoad();
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                XLogUtil.log().d("onComplete ... ");
            }

            @Override
            protected void onDataNotFound() {
                super.onDataNotFound();
                // Undoes the increment made in getCourses, so the page that failed is requested
                // again next time.
                if (updateType == Update.Bottom) pageIndex -- ;
                XToastUtil.showToast("没有更多内容了");
                refreshAfterEmpty();
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                if (updateType == Update.Bottom) pageIndex -- ;
                XToastUtil.showToast(msg);
                refreshAfterError(msg);
            }

            @Override
            protected void onFinally() {
                super.onFinally();
            }
        });
        // Kept in the inherited subscriptions container when it exists, like the banner request.
        if (subscriptions != null){
            subscriptions.add(subscription);
        }
    }

    @Override
    public View getScrollableView() {
        return rvList;
    }

    @Override
    public void setOnListener() {

    }

    @Override
    public void initAllData() {
        loadData();
    }

    /**
     * next is passed straight to getAdvertising. A missing result, an error or an empty banner
     * list removes the head entry instead of showing one.
     */
    public void loadAdBanner(boolean next) {
        Subscription subscription = CommonDataSource.Factory.get()
                .getAdvertising(GeneralApi.AdType.course_more, next)
                .subscribe(new RxSubscriber<AdvertisingModel>() {

                    @Override
                    protected void onDataNotFound() {
                        removeAdBanner();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        removeAdBanner();
                    }

                    @Override
                    public void onNext(AdvertisingModel advertisingModel) {
                        if (advertisingModel != null && !advertisingModel.getBanners().isEmpty()) {
                            showAdBanner(advertisingModel);
                        } else {
                            removeAdBanner();
                        }
                    }
                });
        if (subscriptions != null){
            subscriptions.add(subscription);
        }
    }

    /**
     * Only the recommended list requests a banner here.
     */
    public void loadData() {
        getCourses(Update.Top);
        if (fragmentType == Type.CourseRecommend){
            loadAdBanner(false);
        }
    }

    private void refreshAfterEmpty() {
        if (adapter == null || refreshLayout == null) return;
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadMoreState();
    }

    private void removeAdBanner() {
        // Only an entry at index 0 with type 89 is removed; anything else leaves the list
        // untouched.
        if (courseItems.isEmpty()) return;

        TutorialIndexSectionBean bean = courseItems.get(0);

        if (bean == null) return;

        if (bean.getType() != 89)
            return;

        courseItems.remove(0);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadMoreState();

    }
    private void refreshAfterLoad() {
        if (adapter == null || refreshLayout == null) return;

        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadMoreState();

    }

    private void removeFooterItems(){
        // Removing inside the loop is allowed because a CopyOnWriteArrayList iterator walks a
        // snapshot taken when the loop started.
        for (TutorialIndexSectionBean postIndexSectionBean: courseItems){
            if (postIndexSectionBean.getType() == 102){
                courseItems.remove(postIndexSectionBean);
            }
        }
    }

    private void initViews() {
        refreshLayout.setEnableMode(false, true);
        // The layout's load-more callback fetches the next page as a Bottom update.
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate(){

            @Override
            public void onLoadMore(@NotNull BaseRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getCourses(Update.Bottom);
            }
        });

        adapter = new MainCoursesAdapter(getContext(), courseItems);
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        rvList.setLayoutManager(manager);
        // Type-102 entries fill one of the two columns, and all others span the full width.
        // Example: for the types [89, 102, 102], the first entry sits alone on its row and the two
        // 102 entries share the next row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItem(position).getType() == 102 ? 1 : 2;
            }
        });
        rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            private static final int spanCount = 2;
            private int smallSpacing = XResourcesUtil.getDimensionPixelSize(com.cytevan.job.R.dimen.dp6);
            private int largeSpacing = XResourcesUtil.getDimensionPixelSize(com.cytevan.weex.R.dimen.dp12);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // On the paid list, even positions form the left column, with a large outer margin
                // and a small inner one, and odd positions mirror this. The first two positions
                // also get top spacing.
                if (fragmentType == Type.CoursePaid){
                    /**
                     * 付费课程
                     */
                    if (position % spanCount == 0) {
                        outRect.left = largeSpacing;
                        outRect.right = smallSpacing;
                    } else {
                        outRect.left = smallSpacing;
                        outRect.right = largeSpacing;
                    }
                    if (position == 0 || position == 1) {
                        outRect.top = largeSpacing;
                    }
                    outRect.bottom = largeSpacing;
                }else{
                    // A type-89 view gets large spacing on all four sides and skips the column
                    // logic.
                    if(adapter.getItemViewType(position) == 89) {
                        outRect.left = largeSpacing;
                        outRect.right = largeSpacing;
                        outRect.bottom = largeSpacing;
                        outRect.top = largeSpacing;
                        return;
                    }

                    // The column comes from the position counted after the banner. Example: with a
                    // banner present, adapter position 3 gives data position 2, which is even, so
                    // the cell is in the left column.
                    if (getDataPosition(position) % spanCount == 0) {
                        outRect.left = largeSpacing;
                        outRect.right = smallSpacing;
                    } else {
                        outRect.left = smallSpacing;
                        outRect.right = largeSpacing;
                    }
                    // The first row gets top spacing only when no banner sits above it.
                    if (!hasAdvertisingHeader() && (getDataPosition(position) == 0 || getDataPosition(position) == 1)) {
                        outRect.top = largeSpacing;
                    }
                    outRect.bottom = largeSpacing;
                }
            }
        });
        rvList.addOnScrollListener(new RecyclerViewScrollListener());
        rvList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks on entries that have no course are ignored.
                if (adapter.getItem(position) == null || adapter.getItem(position).getCourse() == null)
                    return;

                PostModel course = adapter.getItem(position).getCourse();
                EventStatisticsUtil.onEvent("clickCourseOnCourseSpecial", "specialName", "发现更多");
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页")
                        .action("点击瀑布流中教程")
                        .actionParam("course_id", course.getCourse_id())
                        .actionParam("source",fragmentType == Type.CourseRecommend?"更多教程": "付费畅销")
                        .isOutpoint("1")
                        .build());
                // Logs the click, tagged with which list it came from, then opens course detail.
                // The cast requires the fragment's context to be an Activity.
                CourseDetailActivity.goActivity((Activity) getContext(), course.getCourse_id());
            }
        });
    }

    /**
     * Shifts adapter positions back by one when a type-89 entry occupies index 0.
     */
    private int getDataPosition(int position) {
        return position - (hasAdvertisingHeader() ? 1 : 0);
    }

    private boolean hasAdvertisingHeader() {
        return !courseItems.isEmpty() && courseItems.get(0) != null && courseItems.get(0).getType() == 89;
    }

    private void refreshAfterError(String msg) {
        if (adapter == null || refreshLayout == null) return;

        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadMoreState();
    }

    private void showAdBanner(AdvertisingModel advertisingModel) {
        TutorialIndexSectionBean bean = new TutorialIndexSectionBean();
        bean.setAdvertising(advertisingModel);

        // Replaces an existing type-89 head rather than adding a second one.
        if (!XUtil.isEmpty(courseItems) && courseItems.get(0).getType() == 89) {
            courseItems.remove(0);
        }

        courseItems.add(0, bean);

        // Before the views exist, the bean is still inserted; the adapter built later on the same
        // list shows it.
        if (adapter == null || refreshLayout == null) return;

        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadMoreState();

    }

}
