/*
 * Builds the course home list from IndexCourseTagModel rows of five kinds: tag headers, recommend
 * titles, banner carousels, ad-sense blocks and plain course cards. getItemSubViewType maps each
 * row's kind to a negative constant or to the type given by AdSenseFactory. onCreateSubViewHolder
 * inflates the matching layout, and onBindSubViewHolder fills tag, banner and ad-sense rows. Rows
 * mapped to 0 go through convert as course cards. Clicks log a page hit where shown and then route
 * to a tag page, a banner's route or the course detail screen.
 */
package com.cytevan.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.community.activitys.CourseDetailActivity;
import com.cytevan.core.business_center.factorys.AdSenseFactory;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.IndexCourseTagModel;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.TimeUtil;
import com.cytevan.core.business_center.widgets.BannerView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：学院列表 adapter
 */
public class IndexCourseTagAdapter extends BaseRecyclerAdapter<IndexCourseTagModel> {

    /**
     * One list shared by every advertising row. Binding another advertising row replaces its
     * contents.
     */
    private List<BannerModel> bannerModels = new ArrayList<>();
    /**
     * Holds the banner view of the advertising row bound most recently, replaced on each bind.
     */
    private BannerView bannerView;
    private AdSenseFactory adSenseFactory ;

    public IndexCourseTagAdapter(Context context, List<IndexCourseTagModel> data) {
        super(context,data,R.layout.course_home_item);
        // One factory per adapter serves view type mapping, view creation and binding, so all
        // three steps agree on ad-sense types.
        adSenseFactory = new AdSenseFactory.Build(getContext()).addDefaultAdSense(0, 0).create();
    }

    private void initAdSense(View convertView, IndexCourseTagModel model) {
        AdSenseModel adSenseModel = model.getAdSense();
        adSenseFactory.initAdSenseView(adSenseModel.getType(), convertView, AdSenseFactory.adSenseItemModeltoBeens(adSenseModel.getItems(),adSenseModel.getGroup_id(),adSenseModel.group_position),adSenseModel.getRatio());
    }

    /**
     * Negative values keep these sub-view types apart from 0, which this adapter returns for plain
     * course rows.
     */
    private static final int SUB_VIEW_TYPE = -80001;
    private static final int SUB_VIEW_RECOMMEND_TYPE = -80002;
    private static final int SUB_VIEW_BANNER = -80003;

    @Override
    public int getItemSubViewType(int position) {
        IndexCourseTagModel item = getItem(position);
        if(item.getCourseTagType() == IndexCourseTagModel.CourseTagType.tag){
            return SUB_VIEW_TYPE;
        }else if(item.getCourseTagType() == IndexCourseTagModel.CourseTagType.recommend){
            return SUB_VIEW_RECOMMEND_TYPE;
        }else if(item.getCourseTagType() == IndexCourseTagModel.CourseTagType.advertising){
            return SUB_VIEW_BANNER;
        }else if(item.getCourseTagType() == IndexCourseTagModel.CourseTagType.adSense){
            // Only ad-sense rows are mapped by the factory, so their type numbers come from the
            // ad's own type.
            return adSenseFactory.getItemSubViewType(item.getAdSense().getType());
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        if(viewType == SUB_VIEW_TYPE){
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.indexcoursetagadapter_head_item,parent,false));
        }else if(viewType == SUB_VIEW_RECOMMEND_TYPE){
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_course_home_recommend_title,parent,false));
        } else if (viewType == SUB_VIEW_BANNER) {
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_school_summary_list_banner,parent,false));
        }else if(adSenseFactory.needCreateSubView(viewType)) {
            View view = adSenseFactory.onCreateSubView(viewType);
            if(view != null) return new RecyclerArrayAdapter.MyHolder(view);
        }
        // Returns null when no branch matches or when the factory creates no view for the type.
        return null;
    }

    @Override
    public void onBindSubViewHolder(View view, IndexCourseTagModel item, int position) {
        // Recommend rows get no binding here; their title layout shows as inflated.
        if(item.getCourseTagType() == IndexCourseTagModel.CourseTagType.tag){
            initTag(view,item);
        }else if(item.getCourseTagType() == IndexCourseTagModel.CourseTagType.advertising){
            initAdvertising(view,item);
        }else if(item.getCourseTagType() == IndexCourseTagModel.CourseTagType.adSense){
            initAdSense(view,item);
        }
    }

    private void initTag(View convertView, final IndexCourseTagModel model) {
        TextView tvTitle = ViewHolder.get(convertView,R.id.te_indexcoursertaghead_title);
        final String title = model.getName();
        // A null name stops the binding early, so a recycled row keeps its old text and click
        // listener.
        if(title ==null)return;
        tvTitle.setText(title);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("视频教程子页面")
                        .action("点击教程专题入口")
                        .actionParam("name",model.getName())
                        .build());
                // The title goes into the route URI-encoded, and the source is always 1.
                RouteProxy.goActivity((Activity) getContext(), String.format("lorroro://courses_in_tag?tag=%s&source=%s",Uri.encode(title),1));
            }
        });

    }

    private void initAdvertising(View convertView, final IndexCourseTagModel model) {
        bannerView = (BannerView) convertView.findViewById(R.id.bv_ads);
        final AdvertisingModel advertisingModel = model.getAdvertising();
        // Sets width to height as ratio : 1, so a ratio of 2 makes the banner half as tall as it
        // is wide.
        bannerView.setWidthHeightProportion(advertisingModel.getRatio(),1);
        bannerModels.clear();
        bannerModels.addAll(advertisingModel.getBanners());
        bannerView.updateData(advertisingModel.getBanners());
        bannerView.setFlowIndicatorShow(true);

        bannerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions beyond this row's banner list.
                if (position < advertisingModel.getBanners().size())
                    RouteProxy.goActivity((Activity) getContext(), advertisingModel.getBanners().get(position).getApp_route());
            }
        });
    }


    @Override
    public void convert(View convertView, final IndexCourseTagModel model, int position) {
        RoundedView rvImage = ViewHolder.get(convertView, R.id.iv_image);
        ImageView ivTodayNew = ViewHolder.get(convertView, R.id.iv_today_new);
        TextView tvTitle = ViewHolder.get(convertView, R.id.iv_indexcoursetag_text);
        final CourseModel course = model.getCourse();

        // A row without a course is left as it was; the badge, image, title and listener are not
        // touched.
        if(course == null) return;

        // The "new" badge is set in both branches, so recycled rows always show the current
        // course's state.
        if (TimeUtil.isWithin24(course.getCreate_time())) {
            //24小时内为新视频
            ivTodayNew.setVisibility(View.VISIBLE);
        } else {
            ivTodayNew.setVisibility(View.GONE);
        }
        rvImage.setImageURL(course.getFront_cover().getM().getUrl());
        tvTitle.setText(course.getTitle());


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("视频教程子页面")
                        .action("点击视频列表视频教程")
                        .actionParam("course_id", course.getCourse_id())
                        .build());
                CourseDetailActivity.goActivity((Activity) getContext(),course.getCourse_id());
            }
        });
    }
}
