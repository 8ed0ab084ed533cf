/*
 * Presenter for a list of recommended users that the user can pick and then follow in one request.
 * It keeps the fetched users in a list and uses each user's is_friend flag as the pick state. The
 * select methods change that flag, and recommendUser sends the uids of every flagged user.
 */
package com.cytevan.core.business_center.presenters;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.business_center.utils.UserDataUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class UserRecommendPresenter extends BasePresenterImpl<UserRecommendProtocol.View> implements UserRecommendProtocol.Presenter {
    /**
     * Owned by this presenter and handed to the view through getUsers. Each load refills it in
     * place.
     */
    private List<UserModel> recommendedUsers = new ArrayList<>();

    public UserRecommendPresenter(@NonNull UserRecommendProtocol.View view) {
        super(view);
    }

    @Override
    public List<UserModel> getUsers() {
        return recommendedUsers;
    }

    @Override
    public void loadUsers() {

        // Fetches expert users tagged "recommend", applies RxHelper.applySchedule, and replaces
        // the list before notifying the view.
        RxRetrofit.Builder.newBuilder(context).build()
                .load(UserApi.getExpertUsers("recommend"))
                .compose(RxHelper.<List<UserModel>>applySchedule())
                .subscribe(new RxSubscriber<List<UserModel>>() {

                    @Override
                    public void onNext(List<UserModel> items) {
                        recommendedUsers.clear();
                        recommendedUsers.addAll(items);

                        view.onLoadUsersComplete();
                    }

                });
    }

    @Override
    public void recommendUser() {
        // Collects the uid of every user whose is_friend flag is set and posts them in one call.
        // For example, 3 of 5 picked gives a list of 3 uids.
        Observable.from(recommendedUsers)
                .filter(new Func1<UserModel, Boolean>() {
                    @Override
                    public Boolean call(UserModel userModel) {
                        return userModel.is_friend();
                    }
                })
                .map(new Func1<UserModel, String>() {
                    @Override
                    public String call(UserModel userModel) {
                        return userModel.getUid();
                    }
                })
                .toList()
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(final List<String> uids) {

                        // If nobody is picked, success is reported without any network call.
                        if(uids.isEmpty()){
                            view.onRecommendSuccess();
                            return;
                        }
                        UserApi.postAllReocmmendFollowers(context, uids, new SimpleCallbackResponseHandler() {

                            @Override
                            public boolean onError(int statusCode, String errorMessage) {
                                view.onRecommendFail();
                                return super.onError(statusCode, errorMessage);
                            }

                            @Override
                            public void onJsonDataSuccess(JsonElement dataElement) {
                                // On success the cached friend count grows by the number of posted
                                // uids: 10 plus 3 picked gives 13.
                                UserDataUtil.getInstance().getUserData().setFriend_count(UserDataUtil.getInstance().getUserData().getFriend_count() + uids.size());
                                view.onRecommendSuccess();
                            }
                        });

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onRecommendFail();
                    }
                });
    }

    @Override
    public void removeAllUser() {
        // Neither bulk method notifies the view; the caller refreshes it.
        for (UserModel userModel : recommendedUsers) {
            userModel.setIs_friend(false);
        }
    }

    @Override
    public void selectAllUser() {
        for (UserModel userModel : recommendedUsers) {
            userModel.setIs_friend(true);
        }
    }

    @Override
    public void selectUser(int position, boolean isSelected) {
        // Positions at or past the end of the list are ignored, which also covers an empty list.
        if (position >= recommendedUsers.size()){
            return;
        }

        recommendedUsers.get(position).setIs_friend(isSelected);

        // Recounts the picks after every change so the select-all checkbox stays in step with
        // single toggles. With 4 users and all 4 picked, the view gets true; with 3 of 4 picked,
        // it gets false.
        int count = 0;
        for (UserModel recommendedUser : recommendedUsers) {
            if(recommendedUser.is_friend()){
                count++;
            }
        }

        if(count == recommendedUsers.size()){
            view.onChangeCheckBoxStatus(true);

        }else{
            view.onChangeCheckBoxStatus(false);

        }

    }
}
