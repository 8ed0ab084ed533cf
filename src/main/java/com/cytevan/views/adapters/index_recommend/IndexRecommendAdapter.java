/*
 * Binds a mixed home recommendation list in which each IndexRecommendSectionBean becomes either a
 * feed post row or a specialised section such as live lessons, course tags, goods, tutorials,
 * companies or an ad block. getItemSubViewType turns the bean's type code into a view type,
 * onCreateSubViewHolder builds the holder for that view type, and onBindSubViewHolder picks the
 * bean getter that matches the holder's class. One AdSenseFactory is shared across all three steps
 * for ad sections. The two listener setters only affect live-lesson holders created after they are
 * called.
 */
package com.cytevan.views.adapters.index_recommend;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.factorys.AdSenseFactory;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.FeedModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.adsenses.AdSenseBean;
import com.cytevan.core.business_center.widgets.MyTextUtil;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.business_center.widgets.UserNameView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.cytevan.views.adapters.main_course.CourseTagViewHolder;
import com.cytevan.views.adapters.main_course.LiveLessonRecommendViewHolder;

import java.util.List;

public class IndexRecommendAdapter extends BaseRecyclerAdapter<IndexRecommendSectionBean> {

    public static final String TAG = "IndexRecommendAdapter";
    private Context mContext;
    /**
     * Built once per adapter and reused for every ad section, both to derive ad view types and to
     * create and fill ad views.
     */
    private AdSenseFactory adSenseFactory;

    private LiveLessonRecommendViewHolder.OnMoreButtonClickedListener liveLessonMoreButtonClickListener;
    private LiveLessonRecommendViewHolder.OnTeacherProfileItemClickedListener teacherProfileItemClickedListener;

    public IndexRecommendAdapter(Context context, List<IndexRecommendSectionBean> items) {
        super(context, items, R.layout.item_index_recommend_feeds);
        mContext = context;

        adSenseFactory = new AdSenseFactory.Build(context)
                .addDefaultAdSense(0, 0)
                .create();

        // Each ad item click only records a tracking event carrying the clicked index; this
        // adapter does no navigation of its own here.
        adSenseFactory.setOnAdSenseItemListener(new AdSenseFactory.OnAdSenseItemListener(){
            @Override
            public void itemClick(View view, String url, AdSenseBean data, int position) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("发现-tab1").action("点击大家都在买内容").actionParam("position",String.valueOf(position)).isOutpoint("1").build());
            }
        });
    }

    @Override
    public void convert(View convertView, final IndexRecommendSectionBean item, final int position) {
        final FeedModel feedModel =  item.getFeed();
        UserNameView userNameView = ViewHolder.get(convertView, R.id.user_name_view);
        userNameView.setText(feedModel.getAuthor().getNickname());
        // The name icon is only set when the icon string is non-empty; otherwise setImageUrl is
        // skipped.
        if (!XTextUtil.isEmpty(feedModel.getAuthor().getCpmaModel().getIcon())) {
            userNameView.setImageUrl(feedModel.getAuthor().getCpmaModel().getIcon(),false);
        }
        userNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be an Activity, or a
                // ClassCastException is thrown on click.
                RouteProxy.goActivity((Activity) mContext,"lorroro://user_details?uid="+feedModel.getAuthor().getUid());
            }
        });
        TextView tvLikeCount = ViewHolder.get(convertView, R.id.tv_like_count);
        TextView tvCommentCount = ViewHolder.get(convertView, R.id.tv_comment_count);
        // Concatenating with an empty string turns the count into text, so a praise count of 12 is
        // shown as "12".
        tvLikeCount.setText(feedModel.getPraise_count() + "");
        tvCommentCount.setText(feedModel.getComment_count() + "");

        TextView mTvFeed = ViewHolder.get(convertView, R.id.tv_feed);
        // Articles show the title, a space and then the summary. Topics and every other type show
        // only the summary, which is why the last two branches differ only in their log text.
        if ("article".equals(item.getFeed().getType())) {
            XLogUtil.log().i(TAG + " : article !");
            mTvFeed.setText(MyTextUtil.replace(feedModel.getTitle() + " " + feedModel.getSummary(), mTvFeed));
        } else if ("topic".equals(item.getFeed().getType())) {
            XLogUtil.log().i(TAG + " : topic !");
            mTvFeed.setText(MyTextUtil.replace(feedModel.getSummary(), mTvFeed));
        } else {
            XLogUtil.log().i(TAG + " : else !");
            mTvFeed.setText(MyTextUtil.replace(feedModel.getSummary(), mTvFeed));
        }

        RoundedView mIvCover = ViewHolder.get(convertView, R.id.iv_cover);
        // Only the first cover is used, at its M size. A null or empty cover list hides the view
        // with GONE, so it takes no space in the row.
        if (feedModel.getCovers() != null && !feedModel.getCovers().isEmpty()) {
            mIvCover.setVisibility(View.VISIBLE);
            mIvCover.setImageURL(feedModel.getCovers().get(0).getM().getUrl());
        } else {
            mIvCover.setVisibility(View.GONE);
        }

        UserAvatarView userAvatarView = ViewHolder.get(convertView,R.id.iv_avatar);
        userAvatarView.setAvatar(
                feedModel.getAuthor().getAvatar().getM().getUrl(),
                feedModel.getAuthor().getVerified_type(),
                UserAvatarView.MaskSize.small
        );


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 完整展示的图标总数，如果为4，就是 | 已经完整划出屏幕 -> | 正在划出 -> | 和图标列表齐头 | 全屏外
                 */
                int totalItem = 3;
                /**
                 当前点击图标的下标
                 */
                int clickitem = getItemCount() - position;

                // Counts positions back from the end of the list. For example, with 10 items and
                // position 8, clickitem is 2 and resultClickItem is 3 - 2 = 1. Position 0 in the
                // same list gives 3 - 10 = -7.
                int resultClickItem = totalItem - clickitem;
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("发现-tab1")
                .action("点击热门帖子").actionParam("position",String.valueOf(resultClickItem))
                .isOutpoint("1").build());
                // Navigation goes to whatever route string the feed carries. As with the name
                // click, mContext must be an Activity.
                RouteProxy.goActivity((Activity) mContext,feedModel.getApp_route());
            }
        });
    }

    @Override
    public int getItemSubViewType(int position) {
        IndexRecommendSectionBean indexRecommendSectionBean = getItem(position);
        if(indexRecommendSectionBean.getType() == 98){
            return 0;
        } else if(indexRecommendSectionBean.getType()== 92){
            return adSenseFactory.getItemSubViewType(indexRecommendSectionBean.getAdSense().getType());
        } else {
            return indexRecommendSectionBean.getType();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case 97:
                holder= FeedsHeaderViewHolder.create(mContext,parent);
                break;
            case 95:
                holder = LiveLessonRecommendViewHolder.createWithDefinedTitle(mContext,parent, "名师教学推荐", "");
                // Listeners are attached only at creation, so a listener set after this holder
                // exists never reaches it.
                if (liveLessonMoreButtonClickListener != null){
                    ((LiveLessonRecommendViewHolder)holder).setOnMoreButtonClickedListener(liveLessonMoreButtonClickListener);
                }
                if (teacherProfileItemClickedListener != null){
                    ((LiveLessonRecommendViewHolder)holder).setOnTeacherProfileItemClickedListener(teacherProfileItemClickedListener);
                }
                break;
            case 90:
                holder = OpusKeywordViewHolder.create(mContext,parent);
                break;
            case 91:
                holder = AdHeaderViewHolder.create(mContext,parent);
                break;
            case 94:
                holder = CourseTagViewHolder.create(mContext,parent);
                break;
            case 89:
                holder = HomeOpusViewHolder.create(mContext,parent);
                break;
            case 93:
                holder = GoodsRecommendViewHolder.create(mContext,parent);
                break;
            case 96:
                holder = SimpleDailyTutorialViewHolder.create(mContext,parent);
                break;
            case 99:
                holder = CompaniesViewHolder.create(mContext,parent);
                break;
            default:
                // Ad views are wrapped in the generic MyHolder, which is how onBindSubViewHolder
                // later recognises them as ad sections.
                if(adSenseFactory.needCreateSubView(viewType)){
                    View vie =  adSenseFactory.onCreateSubView(viewType);
                    if(vie != null){
                        holder = new RecyclerArrayAdapter.MyHolder(vie);
                    }
                }
                break;
        }
        return holder ;
    }

    @Override
    public void onBindSubViewHolder(RecyclerView.ViewHolder holder, IndexRecommendSectionBean item, int position) {
        // The superclass binding runs first. Holder classes not matched below, such as the feeds
        // header and ad header, get only that binding.
        super.onBindSubViewHolder(holder, item, position);
        if(holder instanceof HomeOpusViewHolder){
            ((HomeOpusViewHolder)holder).onBindView(holder.itemView,item.getHomeOpus(),false);
        } else if (holder instanceof OpusKeywordViewHolder){
            ((OpusKeywordViewHolder)holder).onBindView(holder.itemView,item.getOpusKeyword(),false);
        } else if(holder instanceof CourseTagViewHolder){
            ((CourseTagViewHolder)holder).onBindView(holder.itemView,item.getCourseColumnTag(),false);
        } else if (holder instanceof LiveLessonRecommendViewHolder){
            ((LiveLessonRecommendViewHolder)holder).onBindView(holder.itemView,item.getLiveLessons(),false);
        } else if (holder instanceof RecyclerArrayAdapter.MyHolder){
            // Reached only for MyHolder, which is created only in the ad branch, so the item is
            // expected to carry an AdSense model. Its items are converted to beans together with
            // the group id and group position before the view is filled using the ad's type and
            // ratio.
            AdSenseModel adSenseModel = item.getAdSense();
            adSenseFactory.initAdSenseView(adSenseModel.getType(),
                    holder.itemView,
                    AdSenseFactory.adSenseItemModeltoBeens(adSenseModel.getItems(),adSenseModel.getGroup_id(),adSenseModel.group_position),adSenseModel.getRatio());
        } else if (holder instanceof GoodsRecommendViewHolder){
            ((GoodsRecommendViewHolder)holder).onBindView(holder.itemView,item.getGoodsRecommend(),false);
        } else if(holder instanceof SimpleDailyTutorialViewHolder){
            ((SimpleDailyTutorialViewHolder)holder).onBindView(holder.itemView,item.getDailyTutorials(),false);
        } else if(holder instanceof CompaniesViewHolder){
            ((CompaniesViewHolder)holder).onBindView(holder.itemView,item.getCompanies(),false);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only delegates to the superclass; no per-holder cleanup happens here.
        super.onViewRecycled(holder);
    }

    public void setLiveLessonMoreButtonClickListener(LiveLessonRecommendViewHolder.OnMoreButtonClickedListener listener){
        // Stored for live-lesson holders created from now on.
        this.liveLessonMoreButtonClickListener = listener;
    }

    public void setTeacherProfileItemClickedListener(LiveLessonRecommendViewHolder.OnTeacherProfileItemClickedListener listener){
        // Like the more-button listener, it is read only when a type 95 holder is created.
        this.teacherProfileItemClickedListener = listener;
    }
}
