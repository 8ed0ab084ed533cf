/*
 * Binds each home timeline entry to a list row, filling in the author's avatar and name, the
 * action text, the time, the praise and comment counts, an optional summary and a grid of shared
 * items. The grid's height is worked out from how many items it holds. Taps open the author's
 * page, toggle praise, or open content. For entries of type "opus", content opens a detail screen
 * by id. For every other type, it follows the entry's app route. Each content tap also logs an
 * analytics event, which depends on whether the host screen is OtherUserActivity.
 */
package com.cytevan.core.business_center.views.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.user.OtherUserActivity;
import com.cytevan.core.business_center.models.HomeTimelineItemModel;
import com.cytevan.core.business_center.models.HomeTimelineModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.TimeUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.MTextView;
import com.cytevan.core.business_center.widgets.MyGridView;
import com.cytevan.core.business_center.widgets.MyTextUtil;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class IndexTimeLineAdapter extends BaseRecyclerAdapter<HomeTimelineModel> {
    /**
     * Read only inside convert, so a change reaches rows only as they are next bound. When false,
     * the avatar gets an empty string instead of the author's hanging mark.
     */
    private boolean showUserHanding = false;

    public void setShowUserHanding(boolean showUserHanding) {
        this.showUserHanding = showUserHanding;
    }

    public IndexTimeLineAdapter(Context context, List<HomeTimelineModel> datas) {
        // The row layout given to the base adapter must contain every view id that convert looks
        // up.
        super(context, datas, R.layout.index_timeline_adapter_item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateSubViewHolder(parent, viewType);
    }

    @Override
    public void convert(View itemView, final HomeTimelineModel item, int position) {
        MyGridView shares = ViewHolder.get(itemView, R.id.rv_index_timeline_adapter_item_shares);
        UserAvatarView icon = ViewHolder.get(itemView, R.id.iv_index_timeline_adapter_item_avatar);
        final TextView action = ViewHolder.get(itemView, R.id.tv_index_timeline_adapter_item_action);
        TextView time = ViewHolder.get(itemView, R.id.tv_index_timeline_adapter_item_time);
        TextView name = ViewHolder.get(itemView, R.id.tv_index_timeline_adapter_item_name);
        MTextView summary = ViewHolder.get(itemView, R.id.tv_index_timeline_adapter_item_content);
        final TextView userPraiseCount = ViewHolder.get(itemView, R.id.tv_index_timeline_adapter_item_praise_count);
        TextView userCommentCount = ViewHolder.get(itemView, R.id.tv_index_timeline_adapter_item_comment_count);
        RelativeLayout rl_foot = ViewHolder.get(itemView, R.id.rl_index_timeline_adapter_item_foot);

        icon.setPlaceholder(R.drawable.rounded_bg);
        if(showUserHanding){
            icon.setAvatar(item.getAuthor().getAvatar().getM().getUrl(), item.getAuthor().getHanging_mark(), item.getAuthor().getVerified_type(), UserAvatarView.MaskSize.normal);
        }else{
            icon.setAvatar(item.getAuthor().getAvatar().getM().getUrl(), "", item.getAuthor().getVerified_type(), UserAvatarView.MaskSize.normal);
        }
        icon.setActionUid(item.getAuthor().getUid());
        action.setText(item.getAction());
        time.setText(TimeUtil.getTimeString((long) item.getTime()));
        name.setText(item.getAuthor().getNickname());
        // Appending "" turns the int count into text, because setText with a bare int would be
        // read as a string resource id.
        userPraiseCount.setText(item.getPraise_count() + "");
        userCommentCount.setText(item.getComment_count() + "");
        // The selected state shows whether the current user has praised the entry, and praise
        // flips it later.
        userPraiseCount.setSelected(item.isPraised());
        //summary
        if(XTextUtil.isNotEmpty(item.getSummary())){
            summary.setVisibility(View.VISIBLE);
            summary.setLines(3);
            summary.setRealheight(false);

            summary.setMText(MyTextUtil.replace(item.getSummary(),summary));
            summary.setVisibility(View.VISIBLE);
        }else{
            summary.setVisibility(View.GONE);
        }


        // With no items, the grid is hidden and its adapter cleared, so a recycled row doesn't
        // keep showing the previous entry's cells.
        if (item.getTimeline_items().size() == 0) {
            shares.setVisibility(View.GONE);
            shares.setAdapter(null);
        }else{
            shares.setVisibility(View.VISIBLE);
            int count = item.getTimeline_items().size();
            // This is ceiling division by three columns: 4 items gives 4 / 3 + 1 = 2 rows, and 6
            // items gives 6 / 3 = 2 rows.
            int line = count % 3 == 0? count / 3 : count / 3 + 1;
            int width = XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp75);
            // Each row is a third of the usable width tall, which makes the cells roughly square.
            // For example, a width of 900 px with 2 rows gives 900 * 2 / 3 = 600 px. Multiplying
            // before dividing avoids losing the remainder.
            int height = width * line/ 3;

            // The cast requires the grid's parent in the row layout to be a ConstraintLayout, or
            // it throws ClassCastException.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)shares.getLayoutParams();
            layoutParams.height = height;
            shares.setLayoutParams(layoutParams);
            shares.setAdapter(new ShareHotGridViewAdapter(getContext(), item.getTimeline_items()));
        }

        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This assumes the adapter's context is an Activity. Any other context makes the
                // cast throw.
                OtherUserActivity.goActivity((Activity) getContext(), item.getAuthor().getUid());
            }
        });

        userPraiseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praise(item, userPraiseCount);
            }
        });
        // getType must not be null here, or equals throws. Opus entries hide the footer with the
        // counts, and grid taps open the detail screen instead of the route.
        if(item.getType().equals("opus")){
            rl_foot.setVisibility(View.GONE);
            shares.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The id list is built from the same timeline items that back the grid, so the
                    // tapped position indexes the matching id. The whole list travels with the
                    // intent.
                    List<String> idList = new ArrayList<>();
                    for(HomeTimelineItemModel model : item.getTimeline_items()){
                        idList.add(model.getOpus_id());
                    }
                    try {
                        // The screen is found by an action string. If nothing handles it, the
                        // exception is only printed and the analytics below still run.
                        Intent intent = new Intent("SharesDetailActivity");
                        intent.putExtra("id", idList.get(position))
                                .putStringArrayListExtra("idList", (ArrayList<String>) idList);

                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                    // The same tap is logged as a different event depending on whether the list is
                    // shown on a user's page or on the index follow page.
                    if(getContext() instanceof OtherUserActivity){
                        EventStatisticsUtil.onUMEvent("clickTimeLineOnUserDetailsPage");
                    }else{
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("首页").action("点击动态").pageParam("关注动态").actionParam("type","美图").build());
                        EventStatisticsUtil.onEvent("clickTimeLineOnIndexFollowPage", "type", "美图");
                    }
                }
            });
            // Touches that don't land on a cell open the detail screen at the first item, with the
            // full id list.
            shares.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int pos) {
                    List<String> idList = new ArrayList<>();
                    for(HomeTimelineItemModel model : item.getTimeline_items()){
                        idList.add(model.getOpus_id());
                    }
                    // This guard keeps get(0) from running on an empty list.
                    if(item.getTimeline_items().size() != 0){
                        try {
                            Intent intent = new Intent("SharesDetailActivity");
                            intent.putExtra("id", item.getTimeline_items().get(0).getOpus_id())
                                    .putStringArrayListExtra("idList", (ArrayList<String>) idList);

                            getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    if(getContext() instanceof OtherUserActivity){
                        EventStatisticsUtil.onUMEvent("clickTimeLineOnUserDetailsPage");
                    }else{
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("首页").action("点击动态").pageParam("关注动态").actionParam("type","美图").build());
                        EventStatisticsUtil.onEvent("clickTimeLineOnIndexFollowPage", "type", "美图");
                    }
                    return false;
                }
            });
        }else{
            // For non-opus entries, taps on an empty grid area, on a cell and on the row itself
            // all lead to onClickTopic.
            shares.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int pos) {
                    onClickTopic(item);
                    return false;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickTopic(item);
                }
            });
            rl_foot.setVisibility(View.VISIBLE);
            shares.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onClickTopic(item);
                }
            });
        }
    }

    /**
     * Toggling happens only inside the login callback, but the page hit at the end is logged
     * whether or not login succeeds.
     */
    private void praise(final HomeTimelineModel item, final TextView userPraiseCount) {
        UserDataUtil.getInstance().onLoginIsSuccessClick(getContext(), new UserDataUtil.UserIsLoginInterface() {
            @Override
            public void LoginSuccess() {
                // The model and view are flipped straight away and the request's response isn't
                // awaited. For example, a praised count of 5 becomes 4 and is shown unselected
                // while the unpraise call is in flight.
                if (item.isPraised()) {  //取消赞
                    item.setPraised(false);
                    item.setPraise_count(item.getPraise_count() - 1);

                    // This sends the unpraise call for the entry's id. There is nothing to read
                    // from its Void result.
                    RxRetrofit.Builder.newBuilder(getContext()).build()
                            .load(UserApi.deleteTimelinePraise(item.getId()))
                            .compose(RxHelper.<Void>applySchedule())
                            .subscribe(new RxSubscriber<Void>() {
                                @Override
                                public void onNext(Void result) {
                                    // the response carries nothing to handle
                                }
                            });
                    userPraiseCount.setSelected(false);
                }else{   //赞
                    item.setPraised(true);
                    item.setPraise_count(item.getPraise_count() + 1);

                    // This sends the praise call, which mirrors the branch above with the count
                    // raised by one.
                    RxRetrofit.Builder.newBuilder(getContext()).build()
                            .load(UserApi.postTimelinePraise(item.getId()))
                            .compose(RxHelper.<Void>applySchedule())
                            .subscribe(new RxSubscriber<Void>() {
                                @Override
                                public void onNext(Void result) {
                                    // the response carries nothing to handle
                                }
                            });
                    userPraiseCount.setSelected(true);
                }
                // The text is refreshed from the model's updated count in both branches.
                userPraiseCount.setText(item.getPraise_count() + "");
            }
        });
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("首页").action("点击收藏").build());
    }

    private void onClickTopic(HomeTimelineModel model){
        // The context must be an Activity for this cast. Navigation goes by the entry's app route
        // before the event is logged.
        RouteProxy.goActivity((Activity) getContext(), model.getApp_route());
        if(getContext() instanceof OtherUserActivity){
            EventStatisticsUtil.onUMEvent("clickTimeLineOnUserDetailsPage");
        }else {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("社区首页").action("点击关注列表下帖子入口").build());
            EventStatisticsUtil.onEvent("clickTimeLineOnIndexFollowPage","type" ,"话题");
        }
    }
}
