/*
 * Section row showing a horizontally scrolling list of company cards. The title, "more" text and
 * arrow each record a tracking event and open the job index route, and onBindView builds a fresh
 * ItemAdapter over the given list on every call. Each card shows the company name, its city and
 * district, and at most two job rows. Tapping a card logs the card's position and opens
 * CompanyDetailActivity for that company. The recycling and destroy hooks do nothing, and the view
 * type is 0.
 */
package com.cytevan.views.adapters.index_recommend;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.community.view.adapters.ISectionViewHolder;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.job.view.activity.CompanyDetailActivity;
import com.cytevan.lame.R;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class CompaniesViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<List<CompanyModel>> {

    public static final String TAG = "CompaniesViewHolder";

    private RecyclerView goodsList;
    private ItemAdapter itemAdapter;
    private Context mContext;
    private TextView titleView;

    public static CompaniesViewHolder create(Context context, ViewGroup parent) {
        return new CompaniesViewHolder(
                LayoutInflater
                        .from(context)
                        .inflate(com.cytevan.activity.R.layout.item_index_recommend_companies, parent, false),
                context);
    }

    /**
     * mContext must be an Activity, because it is cast for routing in openJobIndex and in each
     * card's click handler.
     */
    public CompaniesViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;

        titleView = itemView.findViewById(R.id.tv_title);
        TextView moreView = itemView.findViewById(com.cytevan.activity.R.id.tv_more);
        ImageView arrowView = itemView.findViewById(com.cytevan.job.R.id.iv_arrow);
        goodsList = itemView.findViewById(com.cytevan.activity.R.id.rv_goods);

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openJobIndex();
            }
        });
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openJobIndex();
            }
        });
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openJobIndex();
            }
        });

        //规定排版方向
        LinearLayoutManager goodsLayoutManager = new LinearLayoutManager(mContext);
        // Cards lay out left to right and scroll sideways.
        goodsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsList.setLayoutManager(goodsLayoutManager);
        //对每个Item的大小位置的处理
        goodsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Both sizes are looked up on each call, and this method runs for every child that
                // is laid out.
                int itemSpace = XResourcesUtil.getDimensionPixelSize(com.cytevan.weex.R.dimen.dp12);
                int firstItemSpace = XResourcesUtil.getDimensionPixelSize(com.cytevan.job.R.dimen.dp9);
                // Only the card at adapter position 0 gets a dp9 left inset. Every card gets a
                // dp12 bottom inset and no right inset, so no horizontal gap is added between
                // cards.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = firstItemSpace;
                }
                outRect.bottom = itemSpace;
            }
        });
    }

    @Override
    public void onBindView(View headerView, List<CompanyModel> companyModels, boolean hasHeader) {
        // A new adapter replaces the old one on each bind, so the list always reflects the latest
        // companyModels; itemAdapter holds only the last one.
        itemAdapter = new ItemAdapter(mContext, companyModels);
        goodsList.setAdapter(itemAdapter);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder itemHolder) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * 公司卡片适配器
     */
    private class ItemAdapter extends BaseRecyclerAdapter<CompanyModel> {

        public static final String TAG = "ItemAdapter";

        public ItemAdapter(Context context, List<CompanyModel> items) {
            super(context, items, com.cytevan.activity.R.layout.item_index_recommend_adapter_company_item);
        }

        @Override
        public void convert(View convertView, final CompanyModel item, final int position) {
            LinearLayout jobLayout = convertView.findViewById(com.cytevan.activity.R.id.ll_job_position);
            TextView nameView = convertView.findViewById(com.cytevan.activity.R.id.tv_company_name);
            TextView districtView = convertView.findViewById(com.cytevan.activity.R.id.tv_district);
            nameView.setText(item.getName());
            // Joins city and district with one space, e.g. city A and district B give "A B".
            districtView.setText(String.format("%s %s", item.getLocation().getCity(), item.getLocation().getDistrict()));
            // Clears job rows from a previous binding of this card view, so they don't pile up
            // when the view is bound again.
            jobLayout.removeAllViews();
            // Shows at most the first two jobs: five jobs give two rows, one job gives one, and an
            // empty list gives none.
            for (int i = 0; i < item.getJobs().size() && i < 2; i++) {
                JobModel jobModel = item.getJobs().get(i);
                // Inflated with no parent, so the layout's root params are dropped; addView below
                // supplies full width and wrap-content height.
                View view = View.inflate(mContext, com.cytevan.activity.R.layout.sub_item_company_job_position, null);
                TextView jobTitleView = view.findViewById(com.cytevan.activity.R.id.tv_job_title);
                TextView jobSalaryView = view.findViewById(com.cytevan.activity.R.id.tv_job_salary);
                jobTitleView.setText(String.format("%s %s", jobModel.getName(), jobModel.getExperience()));
                // Shows the salary range as min-max, e.g. 8 and 12 give "8-12".
                jobSalaryView.setText(String.format("%s-%s", jobModel.getSalary_range().getMin(), jobModel.getSalary_range().getMax()));
                jobLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when the card was bound.
                    trackPositionClick(position);
                    CompanyDetailActivity.goActivity((Activity) mContext, item.getCompany_id(),true);
                }
            };

            convertView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Sends a 点击招聘推荐 event with the card position as a string parameter.
     */
    private void trackPositionClick(int position) {
        UserTrackerModel model = new UserTrackerModel.Builder("发现-tab1")
                .action("点击招聘推荐")
                .actionParam("position", String.valueOf(position))
                .isOutpoint("1")
                .build();
        EventStatisticsUtil.onPageHit(model);
    }

    /**
     * Reached from the title, the more text and the arrow. It logs the event before routing to
     * job_index.
     */
    private void openJobIndex() {
        UserTrackerModel model = new UserTrackerModel.Builder("发现-tab1")
                .action("点击招聘推荐-更多")
                .isOutpoint("1")
                .build();
        EventStatisticsUtil.onPageHit(model);

        RouteProxy.goActivity((Activity) mContext, "lorroro://job_index");
    }
}
