/*
 * Binds a mixed feed in a RecyclerView, choosing one of seven row kinds for each FeedModel from
 * its class, type string and cover count. getUIType classifies an item, getItemSubViewType turns
 * that class into a view type, onCreateSubViewHolder inflates the matching layout, and
 * onBindSubViewHolder sends the row to its bind method. The super constructor receives the topic
 * text layout, and convert binds that layout with topicTextItem. setShowUserHanding sets a flag
 * that setAvatar reads at bind time. Source labels and their routes go through RouteProxy with the
 * adapter's context cast to Activity, so the adapter must be built with an Activity.
 */
package com.cytevan.community.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.community.R;
import com.cytevan.community.content.FeedUIEnum;
import com.cytevan.core.business_center.models.FeedModel;
import com.cytevan.core.business_center.models.TimeFeedModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.widgets.MyTextUtil;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.business_center.widgets.UserNameView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.RoundedView;

import java.util.List;

public class FeedAdapter extends BaseRecyclerAdapter<FeedModel> {

    /**
     * When true, setAvatar passes the author's hanging mark to the avatar; the default false
     * passes an empty string.
     */
    private boolean showUserHanding;
    /**
     * Pixel height of each cover thumbnail in imagesItem: a quarter of the screen width less dp40.
     * For example, a 1080px screen with dp40 at 120px gives 960 / 4 = 240.
     */
    private int height =  (XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp40))/4;

    public FeedAdapter(Context context, List<FeedModel> recyclerList) {
        super(context, recyclerList, R.layout.feed_topic_text_item);
    }

    /**
     * Treats every view it gets as the topic text layout, whatever the item's classification.
     */
    @Override
    public void convert(View itemView, FeedModel feedModel, int i) {
        topicTextItem(itemView,feedModel);
    }

    @Override
    public int getItemSubViewType(int position) {
        // Returns 0 for topic_text and the enum constant's hashCode for every other kind.
        // onCreateSubViewHolder compares against the same hashCode values, and an enum constant's
        // hashCode stays fixed for the life of the process, so the two methods stay in step.
        return getUIType(getItem(position)) == FeedUIEnum.topic_text ? 0:getUIType(getItem(position)).hashCode();
    }

    /**
     * Inflates the layout whose FeedUIEnum hashCode equals viewType and wraps it in a MyHolder;
     * the topic_text branch and unmatched types return null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == FeedUIEnum.time.hashCode()){
           return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.feed_time_item,viewGroup,false));
        }
        if (viewType == FeedUIEnum.largeimage.hashCode()){
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.feed_largeimage_item,viewGroup,false));
        }
        if (viewType == FeedUIEnum.article_text.hashCode()){
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.feed_article_text_item,viewGroup,false));
        }

        if (viewType == FeedUIEnum.article_onlyimage.hashCode()){
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.feed_article_onlyimage_item,viewGroup,false));
        }

        if (viewType == FeedUIEnum.images.hashCode()){
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.feed_images_item,viewGroup,false));
        }
        if (viewType == FeedUIEnum.topic_onlyimage.hashCode()){
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.feed_topic_onlyimage_item,viewGroup,false));
        }
        if (viewType == FeedUIEnum.topic_text.hashCode()){

        }
        return null;
    }

    @Override
    public void onBindSubViewHolder(View subView, FeedModel feedModel, int position) {
        // Derives the kind again from the item at position rather than from the view type. time
        // has no branch, so time rows keep their inflated layout unbound.
        FeedUIEnum type = getUIType(getItem(position));
        if(type == FeedUIEnum.topic_text){
            topicTextItem(subView,feedModel);
        }else if (type == FeedUIEnum.largeimage){
            largeImageItem(subView,feedModel);
        }else if (type == FeedUIEnum.article_onlyimage){
            articleOnlyimageItem(subView,feedModel);
        }else if (type == FeedUIEnum.article_text){
            articleTextItem(subView,feedModel);
        }else if (type == FeedUIEnum.images){
           imagesItem(subView,feedModel);
        } else if (type == FeedUIEnum.topic_onlyimage) {
            topicOnlyimageItem(subView,feedModel);
        }
    }

    /**
     * 获取UI类型
     */
    public static FeedUIEnum getUIType(FeedModel model) {
        // Time separators are recognised by their class before the type string is read.
        if(model instanceof TimeFeedModel){
            return FeedUIEnum.time;
        }
        // getType() is compared with equals, so for every non-time item it must not be null.
        if(model.getType().equals("article")){
            // The large-cover flag takes precedence over cover count: an article with the flag and
            // five covers is largeimage.
            if(model.isShow_large_cover()){
                return FeedUIEnum.largeimage;
            }
            // One or two covers give article_onlyimage, three or more give images, none gives
            // article_text, so every article returns inside this block. Example: two covers
            // without the flag give article_onlyimage.
            if(model.getCovers().size() > 0 && model.getCovers().size() < 3){
                return FeedUIEnum.article_onlyimage;
            }
            if(model.getCovers().size() > 2){
                return FeedUIEnum.images;
            }
            if(model.getCovers().size() == 0){
                return FeedUIEnum.article_text;
            }
        }else if(model.getType().equals("topic")){
            // A topic with any cover uses the image layout; otherwise it is plain text.
            if(model.getCovers().size() > 0){
                return FeedUIEnum.topic_onlyimage;
            }
            return FeedUIEnum.topic_text;
        }
        // Any other type string falls back to the topic text layout.
        return FeedUIEnum.topic_text;
    }

    /**
     * 文章大图
     * @param itemView
     * @param model
     */
    void largeImageItem(View itemView,final FeedModel model){
        TextView title = ViewHolder.get(itemView,R.id.tv_feed_largeimage_title);
        title.setText(MyTextUtil.replace(  model.getTitle(),title));
        TextView source = ViewHolder.get(itemView,R.id.tv_feed_article_largeimage_source);
        // With a source, the label shows its name plus two spaces and routes to the source's app
        // route on tap. Without one it is hidden, so a recycled row does not keep an earlier
        // item's label.
        if(model.source != null){
            source.setVisibility(View.VISIBLE);
            source.setText(model.getSource().getName() + "  ");
            source.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouteProxy.goActivity((Activity) getContext(),model.getSource().getApp_route());
                }
            });
        }else{
            source.setVisibility(View.GONE);
        }
        TextView authorname = ViewHolder.get(itemView,R.id.tv_feed_article_largeimage_authorname);
        authorname.setText(model.getAuthor().getNickname());
        ImageView cover = ViewHolder.get(itemView,R.id.tv_feed_article_largeimage_image);
        // Sizes the cover at a 2:1 ratio from the screen width less 30dp. For example, 1080px less
        // 90px gives 990 wide by 495 high.
        int width = XScreenUtil.getScreenWidth() - XDensityUtil.dp2px(30);
        cover.getLayoutParams().width = width;
        cover.getLayoutParams().height = width / 2;
        // The large-cover flag does not guarantee any covers. Clearing the drawable when the list
        // is empty stops a reused row from showing the previous item's image.
        if(!model.getCovers().isEmpty()){
            XImageLoader.get().load(cover,model.getCovers().get(0).getL().getUrl());
        }else{
            cover.setImageDrawable(null);
        }

    }

    /**
     * 文章纯文本
     * @param itemView
     * @param model
     */
    void articleTextItem(View itemView,final FeedModel model){
        TextView title = ViewHolder.get(itemView,R.id.tv_feed_atricle_title);
        // Title and summary both pass through MyTextUtil.replace with the TextView that will show
        // them.
        title.setText(MyTextUtil.replace(  model.getTitle(),title));
        TextView desc = ViewHolder.get(itemView,R.id.tv_feed_atricle_desc);
        desc.setText(MyTextUtil.replace(  model.getSummary(),desc));
        TextView source = ViewHolder.get(itemView,R.id.tv_feed_article_source);
        TextView authorname = ViewHolder.get(itemView,R.id.tv_feed_article_authorname);
        authorname.setText(model.getAuthor().getNickname());
        // Same source-label handling as largeImageItem: visible and routable when present, hidden
        // otherwise.
        if(model.source != null){
            source.setVisibility(View.VISIBLE);
            source.setText(model.getSource().getName() + "  ");
            source.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouteProxy.goActivity((Activity) getContext(),model.getSource().getApp_route());
                }
            });
        }else{
            source.setVisibility(View.GONE);
        }
    }

    /**
     * 专题图
     * @param itemView
     * @param feedModel
     */
    void topicOnlyimageItem(View itemView,FeedModel feedModel){
        // The avatar comes from the author through setAvatar, so the hanging mark depends on
        // showUserHanding.
        setAvatar((UserAvatarView) ViewHolder.get(itemView,R.id.riv_feed_topic_onlyimage_avatar),feedModel.getAuthor());
        TextView authorname = ViewHolder.get(itemView,R.id.tv_feed_topic_name);
        authorname.setText(feedModel.getAuthor().getNickname());
        TextView desc = ViewHolder.get(itemView,R.id.tv_feed_topic_onlyimage_desc);
        desc.setText(MyTextUtil.replace(  feedModel.getSummary(),desc));
        TextView comment = ViewHolder.get(itemView,R.id.tv_feed_topic_onlyimage_comment);
        comment.setText(" " + feedModel.getComment_count());
        TextView praise = ViewHolder.get(itemView,R.id.tv_feed_topic_onlyimage_praise);
        praise.setText(" " + feedModel.getPraise_count());
        // getUIType sends a topic here only when it has covers, so on that path the first cover's
        // M image is always set.
        if(!feedModel.getCovers().isEmpty()){
            RoundedView roundedView = ViewHolder.get(itemView,R.id.tv_feed_topic_onlyimage_image);
            roundedView.setImageURL(feedModel.getCovers().get(0).getM().getUrl());
        }
    }

    /**
     * 文章图
     * @param itemView
     * @param feedModel
     */
    void articleOnlyimageItem(View itemView,FeedModel feedModel){
        setAvatar((UserAvatarView) ViewHolder.get(itemView,R.id.riv_feed_article_onlyimage_avatar),feedModel.getAuthor());
        TextView authorname = ViewHolder.get(itemView,R.id.tv_feed_article_name);
        authorname.setText(feedModel.getAuthor().getNickname());
        TextView desc = ViewHolder.get(itemView,R.id.tv_feed_article_onlyimage_desc);
        // This row's text view shows the article title, not its summary.
        desc.setText(MyTextUtil.replace(  feedModel.getTitle(),desc));
        TextView comment = ViewHolder.get(itemView,R.id.tv_feed_article_onlyimage_comment);
        comment.setText(" " + feedModel.getComment_count());
        TextView praise = ViewHolder.get(itemView,R.id.tv_feed_article_onlyimage_praise);
        praise.setText(" " + feedModel.getPraise_count());
        // Articles with one or two covers come here, but only the first cover is displayed.
        if(!feedModel.getCovers().isEmpty()){
            RoundedView roundedView = ViewHolder.get(itemView,R.id.tv_feed_article_onlyimage_image);
            roundedView.setImageURL(feedModel.getCovers().get(0).getM().getUrl());
        }
    }

    /**
     * 专题纯文本
     * @param itemView
     * @param feedModel
     */
    void topicTextItem(View itemView,FeedModel feedModel){
        // Binds avatar, name, summary and counts; this layout has no cover image.
        setAvatar((UserAvatarView) ViewHolder.get(itemView,R.id.riv_feed_topic_text_avatar),feedModel.getAuthor());
        UserNameView authorname = ViewHolder.get(itemView,R.id.tv_feed_topic_text_name);
        authorname.setText(feedModel.getAuthor().getNickname());
        TextView desc = ViewHolder.get(itemView,R.id.tv_feed_topic_text_desc);
        desc.setText(MyTextUtil.replace(  feedModel.getSummary(),desc));
        TextView comment = ViewHolder.get(itemView,R.id.tv_feed_topic_text_comment);
        // The comment and praise counts are shown with a leading space.
        comment.setText(" " + feedModel.getComment_count());
        TextView praise = ViewHolder.get(itemView,R.id.tv_feed_topic_text_praise);
        praise.setText(" " + feedModel.getPraise_count());
    }

    /**
     * 文章多图
     * @param itemView
     * @param model
     */
    void imagesItem(View itemView,final FeedModel model){
        TextView title = ViewHolder.get(itemView,R.id.tv_feed_images_title);
        title.setText(MyTextUtil.replace(  model.getTitle(),title));
        TextView source = ViewHolder.get(itemView,R.id.tv_feed_images_source);

        // Same source-label handling as largeImageItem.
        if(model.source != null){
            source.setVisibility(View.VISIBLE);
            source.setText(model.getSource().getName() + "  ");
            source.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouteProxy.goActivity((Activity) getContext(),model.getSource().getApp_route());
                }
            });
        }else{
            source.setVisibility(View.GONE);
        }

        TextView authorname = ViewHolder.get(itemView,R.id.tv_feed_images_authorname);
        authorname.setText(model.getAuthor().getNickname());
        LinearLayout images = ViewHolder.get(itemView,R.id.ll_feed_images_covers);
        // The row is reused between items, so earlier thumbnails are removed and new ImageViews
        // are created on every bind.
        images.removeAllViews();
        // Builds three weighted slots with the fixed height field. A slot is added only if a cover
        // exists at that index. Items reach here with three or more covers, so all three are added
        // and any further covers are ignored.
        for (int i = 0; i < 3; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setAdjustViewBounds(true);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height,1));
            if(i < model.getCovers().size()){
                XImageLoader.get().load(iv,  model.getCovers().get(i).getM().getUrl());
                images.addView(iv);
            }
        }
    }

    private void setAvatar(UserAvatarView avatarView,UserModel userModel){
        // The mark is passed only when showUserHanding is set; otherwise it is an empty string.
        String hangingMark = showUserHanding? userModel.getHanging_mark() : "";
        // Uses the M-size avatar URL, the verified type and the small mask.
        avatarView.setAvatar(userModel.getAvatar().getM().getUrl(),hangingMark, userModel.getVerified_type(), UserAvatarView.MaskSize.small);
        avatarView.setActionUid(userModel.getUid());
    }

    /**
     * Read in setAvatar at bind time, so rows already on screen change only when they are bound
     * again.
     */
    public void setShowUserHanding(boolean showUserHanding) {
        this.showUserHanding = showUserHanding;
    }
}
