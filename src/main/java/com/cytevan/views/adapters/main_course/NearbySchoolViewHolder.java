/*
 * Shows a nearby school card in the course home list: icon, name, a horizontal strip of the
 * school's cover and images, and section titles read from online config. The constructor looks up
 * the views, sets up the image strip with its decoration and click handlers, and loads the titles
 * once. onBindView then fills the card from a SchoolModel and rebuilds the image list through
 * refreshImages. Every click handler casts the constructor's context to Activity, so the holder
 * must be created with an Activity context.
 */
package com.cytevan.views.adapters.main_course;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.community.view.adapters.ISectionViewHolder;
import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.education.SchoolModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.widgets.HorizontalImagesBaseRecyclerViewAdapter;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.education.view.activity.SchoolInfoDetailActivity;
import com.cytevan.education.view.activity.SchoolSummaryActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class NearbySchoolViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<SchoolModel> {

    public final static String TAG = "NearbySchoolViewHolder";
    private Context context;
    private RoundedView schoolIcon;
    private TextView schoolName;
    private RecyclerView imagesRecyclerView;
    private HorizontalImagesBaseRecyclerViewAdapter imagesAdapter;
    /**
     * This list is cleared and refilled in place on each bind, never replaced. The strip adapter
     * is built over it, and the image viewer is opened with it.
     */
    private List<ImageCollectionModel> imageList = new ArrayList<>();
    private boolean needsReload;
    private TextView moreText;
    private TextView titleText;
    private TextView subTitleText;

    /**
     * Puts the cover first, and only when it has an M-size image with a non-empty URL, then
     * appends the school's images. A school with a valid cover and three images gives a list of
     * four, with the cover at index 0.
     */
    private void refreshImages(SchoolModel model) {
        imageList.clear();
        if (model.getCover() != null && model.getCover().getM() != null && XTextUtil.isNotEmpty(model.getCover().getM().getUrl())){
            imageList.add(model.getCover());
        }
        if (XUtil.isNotEmpty(model.getImages()))
            imageList.addAll(model.getImages());
        // Notifies the strip after the refill so it redraws from the new contents.
        imagesAdapter.notifyDataSetChanged();
        needsReload = false;
    }

    public NearbySchoolViewHolder(View itemView, final Context context) {
        super(itemView);
        this.context = context;
        schoolName = (TextView) itemView.findViewById(R.id.school_name);
        schoolIcon = (RoundedView) itemView.findViewById(R.id.iv_school_icon);
        moreText = (TextView) itemView.findViewById(R.id.tv_more);
        titleText = (TextView) itemView.findViewById(com.cytevan.lame.R.id.tv_title);
        subTitleText = (TextView) itemView.findViewById(com.cytevan.lame.R.id.tv_sub_title);
        imagesAdapter = new HorizontalImagesBaseRecyclerViewAdapter(context, imageList);
        imagesRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_images);
        imagesRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int spacing = XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp12);
                int spacingSmall = XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp7);
                outRect.top = spacing;
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = spacing;
                } else {
                    outRect.left = spacingSmall;
                }

            }
        });
        imagesRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL
                , false));
        imagesAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View convertView, int position) {
                // Passes the clicked position to the viewer as its start index, together with the
                // whole image list.
                ImageLookActivity.goActivity((Activity) context, new ImageLookIntent(position, ImageLookActivity.ImageLookType.images, imageList));
            }
        });
        imagesRecyclerView.setAdapter(imagesAdapter);
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页")
                        .action("点击附近美甲学校入口查看更多")
                        .build());
                SchoolSummaryActivity.goActivity((Activity) context);
            }
        });

        // Titles are set once, at construction, and not on each bind.
        loadOnlineTitles();
    }

    /**
     * Inflates the card without attaching it to parent, because RecyclerView adds the item view
     * itself.
     */
    public static NearbySchoolViewHolder create(Context context, ViewGroup parent) {
        return new NearbySchoolViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nearby_school, parent, false), context);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void onBindView(View convertView, final SchoolModel data, boolean isForceUpDate) {
        if (context == null) return;
        schoolIcon.setImageURL(data.getIcon().getM().getUrl());
        imagesRecyclerView.setVisibility(data.getImages().isEmpty() ? View.GONE : View.VISIBLE);
        // The card's click listener is replaced on every bind, so it opens the detail screen for
        // the school bound last.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页")
                        .action("点击附近美甲学校入口")
                        .actionParam("school_id",data.getId())
                        .build());

                SchoolInfoDetailActivity.goActivity((Activity) context, data.getId());
            }
        });
        schoolName.setText(data.getName());
        refreshImages(data);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    // titles come from the fifth comma-separated entry of the online config values
    private void loadOnlineTitles() {
        try {
            String[] navigatorTitles = OnlineConfigUtil.getParams(context, "course_navigator_title", "附近美甲学校").split(",");
            String[] navigatorQuoteTitles = OnlineConfigUtil.getParams(context, "course_navigator_sub_title", "为你推荐靠谱好学校").split(",");
            // The default values contain no comma, so splitting them gives one entry and index 4
            // throws. The catch then logs the error and leaves both title views unchanged.
            titleText.setText(navigatorTitles[4]);
            subTitleText.setText(navigatorQuoteTitles[4]);
        } catch (Exception e) {
            XLogUtil.log().e("updateOnlineParameters error : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onDestroy() {

    }
}
