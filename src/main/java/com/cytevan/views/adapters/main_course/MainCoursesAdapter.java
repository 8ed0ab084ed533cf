/*
 * Drives the course home list: each TutorialIndexSectionBean gets a view type from its section
 * type, a matching holder is created for that type, and the section's payload is bound into it.
 * Most section types get their own holder class. The ad sense sections instead get their view
 * type, their created view and their data binding from one shared AdSenseFactory. Click listeners
 * for column and live lesson sections are stored first and handed to holders when those holders
 * are created. A section's force-refresh flag is passed to its holder on one bind and then
 * cleared.
 */
package com.cytevan.views.adapters.main_course;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.factorys.AdSenseFactory;
import com.cytevan.core.business_center.models.AdSenseItemModel;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.TutorialIndexSectionBean;
import com.cytevan.core.business_center.models.community.PostModel;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.TimeUtil;
import com.cytevan.core.business_center.utils.adsenses.AdSenseBean;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class MainCoursesAdapter extends BaseRecyclerAdapter<TutorialIndexSectionBean> {
    public static final String TAG = "MainCoursesAdapter";
    /**
     * Each of these holds the holder created most recently for its view type, and
     * onBindSubViewHolder binds those types through this reference. Each stays null until the
     * first holder of its type is created, and binding for that type is skipped while it is null.
     */
    private LiveLessonRecommendViewHolder liveLessonRecommendViewHolder;
    private NearbySchoolViewHolder nearbySchoolViewHolder;
    private RecommendTitleViewHolder recommendTitleViewHolder;
    private AdBannerViewHolder discoverMoreBannerViewHolder;
    private AdBannerViewHolder adBannerViewHolder;
    private CoursesHomeNavigatorViewHolder coursesHomeNavigatorViewHolder;
    private DailyTutorialViewHolder dailyTutorialViewHolder;
    private SeekTutorialEntranceViewHolder seekTutorialEntranceViewHolder;
    private SeriesTutorialsViewHolder seriesTutorialsViewHolder;
    private CourseSubjectViewHolder courseSubjectViewHolder;

    /**
     * These listeners are read only in onCreateSubViewHolder, so they must be set before holders
     * of types 99 and 94 are created; a listener set later does not reach holders that already
     * exist.
     */
    private CoursesColumnViewHolder.OnMoreButtonClickedListener courseColumnMoreButtonClickListener;
    private CoursesColumnViewHolder.OnCoursesItemClickedListener courseColumnItemClickListener;
    private LiveLessonRecommendViewHolder.OnMoreButtonClickedListener liveLessonMoreButtonClickListener;
    private LiveLessonRecommendViewHolder.OnTeacherProfileItemClickedListener teacherProfileItemClickedListener;
    private Context context;
    /**
     * One factory serves every ad sense section: it resolves their view type, creates their view,
     * fills it with beans, and carries the click listener set in the constructor.
     */
    private AdSenseFactory adSenseFactory;

    public MainCoursesAdapter(Context context, List<TutorialIndexSectionBean> items) {
        super(context, items, R.layout.course_home_item);
        this.context = context;
        // The factory is built from getContext(), which comes from the base adapter, and has one
        // default ad sense registered.
        adSenseFactory = new AdSenseFactory.Build(getContext())
                .addDefaultAdSense(0, 0)
                .create();
        // Each ad item click is logged as a tracking event with the item's index in its group, set
        // in initAdSense, and its ad id; the string position argument is not used.
        adSenseFactory.setOnAdSenseItemListener(new AdSenseFactory.OnAdSenseItemListener() {
            @Override
            public void itemClick(View view, String position, AdSenseBean data, int pos) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页")
                        .action("点击广告组")
                        .actionParam("position",String.valueOf(data.position))
                        .actionParam("广告组ID",String.valueOf(data.getId()))
                        .isOutpoint("1")
                        .build());
            }
        });
    }
    /**
     * Turns the section's ad items into AdSenseBean objects in list order, tags each with its
     * index and id, and passes them with the model's type and ratio to the factory, which lays
     * them into itemView. For a model with three items the beans get positions 0, 1 and 2. An
     * empty item list still reaches the factory, as an empty list.
     */
    private void initAdSense(View itemView, AdSenseModel model) {
        List<AdSenseBean> beans = new ArrayList<>();
        for (int i = 0; i < model.getItems().size(); i++) {
            AdSenseItemModel item = model.getItems().get(i);
            // The cover URL is read directly, so every item needs a non-null cover.
            AdSenseBean adSenseBean = new AdSenseBean(item.getTitle(),item.getSubtitle(),item.getCover().getUrl(),item.getApp_route(),item.getMark_image());
            beans.add(adSenseBean.setPosition(i).setId(item.getId()));
        }
        adSenseFactory.initAdSenseView(model.getType(),itemView,beans,model.getRatio());
    }
    @Override
    public int getItemSubViewType(int position) {
        TutorialIndexSectionBean sectionBean = getItem(position);
        if (sectionBean.getType() == 102)
            return 0;
        // ad sense sections take their view type from the ad sense factory
        if (sectionBean.getType() == 92)
            return adSenseFactory.getItemSubViewType(sectionBean.getAdSenseModel().getType());
        return sectionBean.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 87:
                return CourseIndexSearchViewHolder.create(context, parent);
            case 88:
                coursesHomeNavigatorViewHolder = CoursesHomeNavigatorViewHolder.create(context, parent);
                return coursesHomeNavigatorViewHolder;
            case 89:
                adBannerViewHolder = AdBannerViewHolder.create(context, parent);
                adBannerViewHolder.setAdType(GeneralApi.AdType.course_home);
                return adBannerViewHolder;
            case 91:
                dailyTutorialViewHolder = DailyTutorialViewHolder.create(context, parent);
                return dailyTutorialViewHolder;
            case 93:
                seekTutorialEntranceViewHolder = SeekTutorialEntranceViewHolder.create(context, parent);
                return seekTutorialEntranceViewHolder;
            case 94:
                liveLessonRecommendViewHolder = LiveLessonRecommendViewHolder.create(context, parent);
                if (liveLessonMoreButtonClickListener != null)
                    liveLessonRecommendViewHolder.setOnMoreButtonClickedListener(liveLessonMoreButtonClickListener);
                if (teacherProfileItemClickedListener != null)
                    liveLessonRecommendViewHolder.setOnTeacherProfileItemClickedListener(teacherProfileItemClickedListener);
                return liveLessonRecommendViewHolder;
            case 95:
                seriesTutorialsViewHolder = SeriesTutorialsViewHolder.create(context, parent);
                return seriesTutorialsViewHolder;
            case 96:
                courseSubjectViewHolder = CourseSubjectViewHolder.create(context, parent);
                return courseSubjectViewHolder;
            case 97:
                nearbySchoolViewHolder = NearbySchoolViewHolder.create(context, parent);
                return nearbySchoolViewHolder;
            case 98:
                return CoursesCategoryViewHolder.create(context, parent);
            case 99:
                CoursesColumnViewHolder viewHolder = CoursesColumnViewHolder.create(context, parent);
                if (courseColumnMoreButtonClickListener != null)
                    viewHolder.setOnMoreButtonClickedListener(courseColumnMoreButtonClickListener);
                if (courseColumnItemClickListener != null)
                    viewHolder.setOnCoursesItemClickedListener(courseColumnItemClickListener);
                return viewHolder;
            case 100:
                recommendTitleViewHolder = RecommendTitleViewHolder.create(context, parent);
                return recommendTitleViewHolder;
            case 101:
                discoverMoreBannerViewHolder = AdBannerViewHolder.create(context, parent);
                discoverMoreBannerViewHolder.setAdType(GeneralApi.AdType.course_more);
                return discoverMoreBannerViewHolder;
            case 90:
                // The entrance view handles its own clicks and has no case in onBindSubViewHolder,
                // so nothing is bound to it after it is created.
                return new RecyclerArrayAdapter.MyHolder(new MyCourseEntranceView(context));
            default:
                // Any other view type is offered to the ad sense factory; if the factory does not
                // claim it, or returns no view, this returns null.
                RecyclerArrayAdapter.MyHolder holder = null;
                if (adSenseFactory.needCreateSubView(viewType)) {
                    View view = adSenseFactory.onCreateSubView(viewType);
                    if (view != null)
                        holder = new RecyclerArrayAdapter.MyHolder(view);
                }
                return holder;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof AdBannerViewHolder) {
            if (adBannerViewHolder != null)
                adBannerViewHolder.onViewRecycled(holder);
        }
    }

    public void setCourseColumnItemClickListener(CoursesColumnViewHolder.OnCoursesItemClickedListener courseColumnItemClickListener) {
        this.courseColumnItemClickListener = courseColumnItemClickListener;
    }

    public void setCourseColumnMoreButtonClickListener(CoursesColumnViewHolder.OnMoreButtonClickedListener courseColumnMoreButtonClickListener) {
        this.courseColumnMoreButtonClickListener = courseColumnMoreButtonClickListener;
    }

    public void setLiveLessonMoreButtonClickListener(LiveLessonRecommendViewHolder.OnMoreButtonClickedListener liveLessonRecommendMoreButtonClickedListener) {
        this.liveLessonMoreButtonClickListener = liveLessonRecommendMoreButtonClickedListener;
    }

    public void setTeacherProfileItemClickedListener(LiveLessonRecommendViewHolder.OnTeacherProfileItemClickedListener teacherProfileItemClickedListener) {
        this.teacherProfileItemClickedListener = teacherProfileItemClickedListener;
    }

    @Override
    public void convert(View itemView, TutorialIndexSectionBean item, int position) {
        RoundedView imageView = (RoundedView) ViewHolder.get(itemView, com.cytevan.job.R.id.iv_image);
        ImageView iv_today_new = (ImageView) ViewHolder.get(itemView, R.id.iv_today_new);
        TextView textView = (TextView) ViewHolder.get(itemView, R.id.iv_indexcoursetag_text);
        PostModel postModel = item.getCourse();
        if (postModel != null) {
            if (TimeUtil.isWithin24(postModel.getCreate_time())) {
                iv_today_new.setVisibility(View.VISIBLE);
            } else {
                iv_today_new.setVisibility(View.GONE);
            }
            textView.setText(postModel.getTitle());
            // Reads the cover's M-size URL without checks, so a course post needs a front cover
            // with that size present.
            imageView.setImageURL(postModel.getFront_cover().getM().getUrl());
        }
    }

    @Override
    public void onBindSubViewHolder(RecyclerView.ViewHolder viewHolder, TutorialIndexSectionBean sectionBean, int position) {
        super.onBindSubViewHolder(viewHolder, sectionBean, position);
        int sectionType = sectionBean.getType();
        // The flag is read before binding so that every holder sees the same value; it is cleared
        // only after the switch.
        boolean forceRefresh = sectionBean.isForceRefresh();
        View convertView = viewHolder.itemView;
        switch (sectionType) {
            case 87:
                // Search holders are not kept in a field, so the holder passed in is checked and
                // cast here; types 99 and 98 are handled the same way.
                if (viewHolder instanceof  CourseIndexSearchViewHolder)
                    ((CourseIndexSearchViewHolder) viewHolder).onBindView(convertView, sectionBean.getSearchBarText(), forceRefresh);
                break;
            case 88:
                if (coursesHomeNavigatorViewHolder != null)
                    coursesHomeNavigatorViewHolder.onBindView(convertView, sectionBean.getNavigators(), forceRefresh);
                break;
            case 89:
                if (adBannerViewHolder != null)
                    adBannerViewHolder.onBindView(convertView, sectionBean.getAdvertising(), forceRefresh);
                break;
            case 91:
                if (dailyTutorialViewHolder != null)
                    dailyTutorialViewHolder.onBindView(convertView, sectionBean.getDailyTutorial(), forceRefresh);
                break;
            case 92:
                // Ad sense sections ignore forceRefresh and are rebuilt from the model on every
                // bind.
                initAdSense(convertView, sectionBean.getAdSenseModel());
                break;
            case 93:
                if (seekTutorialEntranceViewHolder != null)
                    seekTutorialEntranceViewHolder.onBindView(convertView, sectionBean.getSeekTutorialEntrance(), forceRefresh);
                break;
            case 96:
                if (courseSubjectViewHolder != null)
                    courseSubjectViewHolder.onBindView(convertView, sectionBean.getCourseSubject(), forceRefresh);
                break;
            case 94:
                if (liveLessonRecommendViewHolder != null)
                    liveLessonRecommendViewHolder.onBindView(convertView, sectionBean.getLiveLessonRecommend(), forceRefresh);
                break;
            case 95:
                if (seriesTutorialsViewHolder != null)
                    seriesTutorialsViewHolder.onBindView(convertView, sectionBean.getSeriesTutorials(), forceRefresh);
                break;
            case 97:
                if (nearbySchoolViewHolder != null)
                    nearbySchoolViewHolder.onBindView(convertView, sectionBean.getNearbySchool(), forceRefresh);
                break;
            case 99:
                if (viewHolder instanceof CoursesColumnViewHolder)
                    ((CoursesColumnViewHolder) viewHolder).onBindView(convertView, sectionBean.getCoursesColumnModel(), forceRefresh);
                break;
            case 100:
                if (recommendTitleViewHolder != null)
                    recommendTitleViewHolder.onBindView(convertView, "更多教程", forceRefresh);
                break;
            case 101:
                if (discoverMoreBannerViewHolder != null)
                    discoverMoreBannerViewHolder.onBindView(convertView, sectionBean.getDiscoverMoreBanner(), forceRefresh);
                break;
            case 98:
                if (viewHolder instanceof CoursesCategoryViewHolder)
                    ((CoursesCategoryViewHolder) viewHolder).onBindView(convertView, sectionBean.getCategories(), forceRefresh);
                break;
        }
        // Clearing the flag means the next bind of this same section object passes false instead
        // of true.
        if (forceRefresh)
            sectionBean.setForceRefresh(false);
    }
}
