/*
 * Drives an opus detail screen: each public method starts one request through UserApi, ShareApi or
 * RxRetrofit and forwards the result to the bound view. Detail loading goes through the private
 * loadOpusDetail, which keeps the latest model in opus, while the canLoadRecommendGoods flag lets
 * recommended goods load at most once per getOpusDetail call. Rx-based requests are registered
 * with compositeSubscription. Most callback-handler requests notify the view only on success;
 * getCommentCount also turns misses and errors into a count of 0.
 */
package com.cytevan.presenter;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.ShareApi;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.support.utils.XLogUtil;

import java.util.List;

import rx.Subscription;

public class OpusDetailPresenter extends BasePresenterImpl<OpusDetailProtocol.View> implements OpusDetailProtocol.Presenter {
    public static final String TAG = "OpusDetailPresenter";
    /**
     * Gates loadRecommendGoods to one request per getOpusDetail call; it is cleared when a request
     * starts and set again only by getOpusDetail.
     */
    private boolean canLoadRecommendGoods = true;

    /**
     * Last model emitted by loadOpusDetail, kept across loads and handed to onGettingOpusComplete
     * when the stream completes.
     */
    private ShareModel opus;

    public OpusDetailPresenter(@NonNull OpusDetailProtocol.View view) {
        super(view);
    }

    @Override
    public void getOpusDetail(String id) {
        // An id of "0" is skipped entirely: nothing is loaded and the recommend-goods flag is not
        // reset.
        if(id.equals("0")){
            return;
        }
        loadOpusDetail(id);
        // Reopens the recommend-goods gate once the detail request is started, so the next
        // loadRecommendGoods call may fetch again.
        canLoadRecommendGoods = true;
    }

    @Override
    public void cancelFollow(String uid) {
        // Only success reaches the view; a failure is left to SimpleCallbackResponseHandler's own
        // handling and sends no callback from here.
        UserApi.deleteUserFriends(context, uid,new SimpleCallbackResponseHandler(){
            @Override
            public void onJsonDataSuccess(JsonElement data) {
                view.onCancelFollowSuccess();
            }
        });

    }

    @Override
    public void postFollow(String uid) {
        // Same pattern as cancelFollow: the view hears only about success.
        UserApi.postUserFollowers(context, uid,new SimpleCallbackResponseHandler(){
            @Override
            public void onJsonDataSuccess(JsonElement data) {
                view.onPostFollowSuccess();
            }
        });
    }

    @Override
    public void cancelCollect(String id) {
        UserApi.deleteCollectShare(context,id,new SimpleCallbackResponseHandler(){
            @Override
            public void onJsonDataSuccess(JsonElement data) {
                view.onCancelCollectOpusSuccess();
            }
        });
    }

    @Override
    public void collectOpus(String id) {
        UserApi.postCollectShare(context,id,new CallbackResponseHandler<ShareModel>(ShareModel.class){
            @Override
            public void onJsonDataSuccess(ShareModel shareModel) {
                // A null body sends no callback, so the view gets neither success nor failure on
                // that path.
                if(shareModel != null){
                    view.onCollectOpusSuccess(shareModel);
                }
            }
        });
    }

    @Override
    public void getComments(String id) {
        // Uses its own read and write cache options, and the arguments 0 and 3 go straight to
        // ShareApi.getOpusComments; the subscription is registered with compositeSubscription
        // below.
        final Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .setReadCacheOption(992)
                .setWriteCacheOption(995)
                .setErrorToastShown(true)
                .build()
                .load(ShareApi.getOpusComments(id, 0, 3))
                .compose(RxHelper.<List<CommentModel>>applySchedule())
                .subscribe(new RxSubscriber<List<CommentModel>>() {

                    @Override
                    public void onNext(List<CommentModel> models) {
                        view.onGettingCommentsSuccess(models);
                    }

                    @Override
                    protected void onDataNotFound() {
                        // A not-found result is reported as success with a null list, so the view
                        // must handle null as well as a filled list.
                        view.onGettingCommentsSuccess(null);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        XLogUtil.log().e("onGettingCommentsFailure!");
                        view.onGettingCommentsFailure();
                    }
                });

        compositeSubscription.add(subscription);
    }

    @Override
    public void getCommentCount(String id) {
        // Each outcome ends in onGettingCommentCountSuccess: the model's count for a non-null
        // body, and 0 for a null body, a not-found reply or an error.
        ShareApi.getShareCommentCount(context,id,null,new CallbackResponseHandler<ShareModel>(ShareModel.class){
            @Override
            public void onJsonDataSuccess(ShareModel shareModel) {
                if(shareModel != null){
                    view.onGettingCommentCountSuccess(shareModel.getComment_count());
                }else {
                    view.onGettingCommentCountSuccess(0);
                }
            }

            @Override
            public void onJsonDataNoFound(int errorCode, String errorMsg) {
                super.onJsonDataNoFound(errorCode, errorMsg);
                view.onGettingCommentCountSuccess(0);
            }

            @Override
            public boolean onError(int errorCode, String errorMsg) {
                view.onGettingCommentCountSuccess(0);
                // The view is told 0 first, then the base handler's return value is passed through
                // unchanged.
                return super.onError(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void loadRecommendGoods(String opus_id) {
        if (canLoadRecommendGoods){
            // Cleared before the request, so later calls during loading or after a failure do not
            // refetch until getOpusDetail sets it back.
            canLoadRecommendGoods = false;
            compositeSubscription.add(
                    RxRetrofit.Builder.newBuilder(context)
                            .build()
                            .load(ShareApi.getOpusRecommendGoods(opus_id))
                            .compose(RxHelper.<List<GoodsModel>>applySchedule())
                            .subscribe(new RxSubscriber<List<GoodsModel>>() {
                                // Only the goods list is forwarded; errors fall to RxSubscriber's
                                // default handling and the view gets no failure callback.
                                @Override
                                public void onNext(List<GoodsModel> goodsModels) {
                                    view.onLoadRecommendGoodsSuccess(goodsModels);
                                }
                            })
            );
        }
    }

    @Override
    public  void  postTopicWants(String topic_id) {
        // Reports success only, like the follow and collect calls above.
        UserApi.postTopicWants(context,topic_id,new SimpleCallbackResponseHandler(){
            @Override
            public void onJsonDataSuccess(JsonElement data) {
                view.onPostTopicWantSuccess();
            }
        });
    }



    /**
     * Fetches the opus with its own cache options; onNext stores and reports the model, and
     * onComplete then reports whatever opus holds if it is non-null, which can be a model stored
     * by an earlier load.
     */
    private void loadOpusDetail(String id) {
        final Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .setReadCacheOption(993)
                .setWriteCacheOption(994)
                .build()
                .load(ShareApi.getOpus(id))
                .compose(RxHelper.<ShareModel>applySchedule())
                .subscribe(new RxSubscriber<ShareModel>() {

                    @Override
                    public void onNext(ShareModel shareModel) {
                        // Stored before notifying so onComplete can hand the same model to
                        // onGettingOpusComplete.
                        opus = shareModel;
                        view.onGettingOpusDetailSuccess(shareModel);
                    }

                    @Override
                    protected void onComplete() {
                        super.onComplete();
                        if (opus != null) {
                            view.onGettingOpusComplete(opus);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Runs the base error handling first, then logs the message and reports
                        // failure to the view.
                        super.onError(code, msg);
                        XLogUtil.log().e(msg);
                        view.onGettingOpusDetailFailure();
                    }
                });
        compositeSubscription.add(subscription);
    }
}
