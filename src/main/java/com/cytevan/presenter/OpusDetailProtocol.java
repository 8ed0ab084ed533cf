/*
 * Pairs the callbacks OpusDetailPresenter sends to its view with the requests the view makes of
 * it, so the two files must change together.
 */
package com.cytevan.presenter;

import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.mvp.BaseView;

import java.util.List;

public class OpusDetailProtocol {
    /**
     * Only the detail and comment loads have failure callbacks; a comment count is always
     * delivered through onGettingCommentCountSuccess, with 0 used for misses and errors.
     */
    public interface View extends BaseView{
        //加载详情成功
        void onGettingOpusDetailSuccess(ShareModel shareModel);
        //加载详情完成
        void onGettingOpusComplete(ShareModel shareModel);
        //加载详情失败
        void onGettingOpusDetailFailure();
        //加载评论成功
        void onGettingCommentsSuccess(List<CommentModel> data);
        //加载评论失败
        void onGettingCommentsFailure();
        //加载评论总数成功
        void onGettingCommentCountSuccess(int count);
        //取消关注成功
        void onCancelFollowSuccess();
        //关注成功
        void onPostFollowSuccess();
        //取消收藏成功
        void onCancelCollectOpusSuccess();
        //收藏观点成功
        void onCollectOpusSuccess(ShareModel shareModel);
        //加载推荐商品成功
        void onLoadRecommendGoodsSuccess(List<GoodsModel> goodsModels);
        //成功标志想学
        void onPostTopicWantSuccess();
    }

    /**
     * Does not extend BasePresenter, so an implementation only has to supply these nine requests.
     */
    public interface Presenter{
        //加载观点详情
        void getOpusDetail(String id);
        //取消关注
        void cancelFollow(String uid);
        //关注
        void postFollow(String uid);
        //取消收藏
        void cancelCollect(String id);
        //收藏观点
        void collectOpus(String id);
        //加载评论
        void getComments(String id);
        //加载评论总数
        void getCommentCount(String id);
        //加载推荐商品
        void loadRecommendGoods(String opus_id);
        //标志想学
        void  postTopicWants(String topic_id);
    }
}
